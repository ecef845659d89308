/*
 * Runs the user search request and hands the results to the view, tying the subscription to the
 * view's lifecycle through bindAutoDispose and tracking it in mRxManager. When the response holds
 * users, they are shown as they are. When it holds none and the query is not blank, a single
 * placeholder entry is shown instead: it carries the query as its name, id 0, and the text "未采集"
 * in place of an ID number.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.UserSearchResp;
import com.velridex.fumen_android.http.bean.resp.UserSearchVO;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectModifySearchPresenter extends BasePresenter<CollectModifySearchContract.View> implements CollectModifySearchContract.Presenter {
    public CollectModifySearchPresenter(App appContext, CollectModifySearchContract.View view) {
        super(appContext, view);
    }

    @Override
    public void userSearch(String name) {
        mRxManager.add(M.userSearch(name)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<UserSearchResp>(mView) {
                    @Override
                    protected void _onNext(UserSearchResp searchResp) {
                        // A null user list and an empty one are handled the same way.
                        if (searchResp.getUsers() == null || searchResp.getUsers().isEmpty()) {
                            // With a blank query and no users, setData is not called, so the view
                            // keeps whatever it showed before.
                            if (StringUtils.isNotBlank(name)) {
                                List<UserSearchVO> data = new ArrayList<>();
                                UserSearchVO userSearchVO = new UserSearchVO();
                                // Id 0 is the value the activity's onItemClick tests (below 1) to
                                // offer the add screen instead of the modify screen.
                                userSearchVO.setId(0L);
                                userSearchVO.setName(name);
                                userSearchVO.setCitizenIdNumber("未采集");
                                data.add(userSearchVO);
                                mView.setData(data);
                            }
                        } else {
                            mView.setData(searchResp.getUsers());
                        }
                    }
                }));
    }

}
