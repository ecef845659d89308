/*
 * Lists labels, marking those whose ids were passed in as selected, with a search bar to filter
 * them. getBundleExtras supplies the user id, an optional result flag and the preselected ids;
 * initView creates SelectLabelPresenter, wires the views and requests labels with an empty name.
 * getLabelDataResult turns each UserLabel into a UserLabelBean whose selected state comes from the
 * preselected ids. With a flag, a tap posts the bean as a result event and closes the screen;
 * without one, it opens LabelUpdateActivity. A "user.add.label.success" event for this user also
 * closes the screen.
 */
package com.velridex.fumen_android.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.ui.app.viewHolder.SelectLabelViewHolder;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewAdapter;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.OnRecyclerViewItemClickListener;
import com.velridex.fumen_android.widget.bean.UserLabelBean;
import com.velridex.fumen_android.widget.view.HeadSearchView;
import com.velridex.fumen_android.widget.view.HeadTitleView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelActivity extends PrimaryActivity<SelectLabelPresenter> implements SelectLabelContract.View {

    /**
     * Same "userID" value as ResidentInfoActivity's user id key.
     */
    public static final String BUNDLE_USERID = "userID";

    public static final String BUNDLE_SELECT_FLAG = "selectFlag";

    public static final String BUNDLE_ID_SELECTED = "BUNDLE_ID_SELECTED";

    private HeadTitleView headTitleView;
    private HeadSearchView headSearchView;
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter adapter;
    private List<UserLabelBean> datas = new ArrayList<>();
    private String userID;
    private String selecctFlag;
    /**
     * Preselected label ids; null when the extra is absent, which getLabelDataResult treats as
     * nothing selected.
     */
    private List<String> mSelected;
    private ImageView mIvSelect;
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mSelected = extras.getStringArrayList(BUNDLE_ID_SELECTED);
        userID = extras.getString(BUNDLE_USERID);
        // A missing extra leaves the flag null, which sends item taps to the edit branch.
        selecctFlag = extras.getString(BUNDLE_SELECT_FLAG);
    }

    @Override
    protected void initView() {
        super.initView();
        // Created before any listener is wired, so a search or a cancel can always reach it.
        mPresenter = new SelectLabelPresenter((App) getApplication(), this);

        headTitleView = (HeadTitleView) findViewById(R.id.head_title_view);
        headTitleView.setOnHeadRightClickListener(new HeadTitleView.OnHeadRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Only the bars swap here; the list stays visible in both modes.
                headSearchView.setVisibility(View.VISIBLE);
                headTitleView.setVisibility(View.GONE);
            }
        });
        
        headSearchView = (HeadSearchView) findViewById(R.id.head_search_view);
        headSearchView.setSearchViewListenter(new HeadSearchView.SearchViewListenter() {
            @Override
            public void searchContent(String content) {
                mPresenter.loadLabelData(content);
            }

            @Override
            public void cancel() {
                headSearchView.setVisibility(View.GONE);
                headTitleView.setVisibility(View.VISIBLE);
                // Reloading with an empty name restores the initial unfiltered request.
                mPresenter.loadLabelData("");
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerViewAdapter(this, datas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                return new SelectLabelViewHolder(SelectLabelActivity.this, R.layout.view_select_label_item, parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }


        };
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<UserLabelBean>() {
            @Override
            public void onItemClick(View view, UserLabelBean data, int position) {
                // A non-empty flag means another screen asked for a pick; for example, flag "task"
                // posts the bean under "task.select.label.result" and then finishes this screen.
                if (NullUtils.isNotEmpty(selecctFlag)) {
                    mRxManager.post(selecctFlag + ".select.label.result", data);
                    finish();
                } else {
                    Intent intent = new Intent(SelectLabelActivity.this, LabelUpdateActivity.class);
                    // The user id and the chosen UserLabelBean go to LabelUpdateActivity as the
                    // "userID" and "label" extras.
                    intent.putExtra("userID", userID);
                    intent.putExtra("label", data);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        mPresenter.loadLabelData("");

        mRxManager.on(this, "user.add.label.success", new Consumer<String>() {
            @Override
            public void accept(String userID) throws Exception {
                // Closes only when the event's id matches the user this screen was opened for;
                // events for other users are ignored.
                if (NullUtils.isNotEmpty(userID) && userID.equals(SelectLabelActivity.this.userID)) {
                    finish();
                }
            }
        });
    }

    @Override
    public void getLabelDataResult(List<UserLabel> label) {
        this.datas.clear();
        // A null result counts as an empty list, so the screen clears instead of failing.
        for (UserLabel userLabel : label != null ? label : new ArrayList<UserLabel>()) {
            // The bean copies id, name and user count, and is marked selected only when the passed
            // ids contain this label's id.
            this.datas.add(new UserLabelBean(
                    userLabel.getLabelId(),
                    userLabel.getLabelName(),
                    userLabel.getUserCount(),
                    mSelected != null && mSelected.contains(userLabel.getLabelId())
            ));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_label;
    }
}
