/*
 * Empty view and presenter contracts for the member detail screen.
 */
package com.velridex.fumen_android.ui.main.mine.use.member;

import com.velridex.fumen_android.ui.base.BaseView;

public class MemberDetailContract {

    interface View extends BaseView{
    }

    interface Presenter {

    }
}
