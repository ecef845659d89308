/*
 * Empty view and presenter contracts for the app tab, inheriting every scan-related method.
 */
package com.velridex.fumen_android.ui.main.fragment;

public class AppContract {

    interface View extends BaseQRContract.View {

    }

    interface Presenter extends BaseQRContract.Presenter {

    }

}
