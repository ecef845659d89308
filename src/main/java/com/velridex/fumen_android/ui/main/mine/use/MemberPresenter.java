/*
 * Fetches the family members for an address id and passes the response to the view's
 * onFamilyMemberSuccess. The subscription passes through the view's bindAutoDispose converter and
 * is added to mRxManager.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.FamilyMemberResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class MemberPresenter extends BasePresenter<MemberContract.View> implements MemberContract.Presenter {

    public MemberPresenter(App application, MemberContract.View view) {
        super(application, view);
    }

    @Override
    public void familyMember(long addressId) {
        // addressId comes from the cached address read in MemberActivity.onResume.
        mRxManager.add(M.familyMember(addressId)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<FamilyMemberResp>(mView) {
                    @Override
                    protected void _onNext(FamilyMemberResp resp) {
                        mView.onFamilyMemberSuccess(resp);
                    }
                })
        );
    }
}
