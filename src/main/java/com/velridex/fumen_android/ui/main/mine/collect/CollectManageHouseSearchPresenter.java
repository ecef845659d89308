/*
 * Runs a user search for the given text and pushes the results to the view. When nothing matches,
 * it builds one placeholder entry with id 0 from the searched text, which the view treats as an
 * uncollected person. Each request is tracked by mRxManager and bound to the view's lifecycle.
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

public class CollectManageHouseSearchPresenter extends BasePresenter<CollectManageHouseSearchContract.View> implements CollectManageHouseSearchContract.Presenter {
    public CollectManageHouseSearchPresenter(App app, CollectManageHouseSearchContract.View view) {
        super(app, view);
    }


    @Override
    public void userSearch(String text) {
        // Each call starts an independent request, so fast repeated searches can all deliver
        // results, and whichever arrives last fills the list.
        mRxManager.add(M.userSearch(text)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<UserSearchResp>(mView) {
                    @Override
                    protected void _onNext(UserSearchResp resp) {
                        // 搜索到人员
                        if (resp.getUsers() != null && !resp.getUsers().isEmpty()) {
                            mView.setData(resp.getUsers());
                        } else { // 人员未采集
                            // For blank text with no matches setData is not called at all, so the
                            // previously shown list stays.
                            if (StringUtils.isNotBlank(text)) {
                                List<UserSearchVO> data = new ArrayList<>();
                                UserSearchVO vo = new UserSearchVO();
                                // Id 0 makes the activity's id < 1 check show the uncollected
                                // dialog instead of opening the property list.
                                vo.setId(0);
                                vo.setName(text);
                                // The ID-number field is reused to show the "未采集" label in the
                                // row.
                                vo.setCitizenIdNumber("未采集");
                                data.add(vo);
                                mView.setData(data);
                            }
                        }
                    }
                }));
    }
}
