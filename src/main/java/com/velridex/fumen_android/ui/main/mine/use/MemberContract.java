/*
 * Declares the member screen's contract: the presenter fetches members by address id, and the view
 * receives the response.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.http.bean.resp.FamilyMemberResp;
import com.velridex.fumen_android.ui.base.BaseView;

public class MemberContract {

    interface Presenter {
        void familyMember(long addressId);
    }

    interface View extends BaseView {
        void onFamilyMemberSuccess(FamilyMemberResp resp);
    }
}
