/*
 * Presenter for the member detail screen that adds nothing to BasePresenter; it only passes the
 * application and view to the base constructor.
 */
package com.velridex.fumen_android.ui.main.mine.use.member;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class MemberDetailPresenter extends BasePresenter<MemberDetailContract.View> implements MemberDetailContract.Presenter {

    public MemberDetailPresenter(App application, MemberDetailContract.View view) {
        super(application, view);
    }
}
