/*
 * Shows a vertical list of message items in a RecyclerView and opens MsgDetailActivity for clicked
 * items. initView only looks up the RecyclerView, and initData depends on that lookup: it reads
 * the type argument, fills mData with eight fixed items of item types 2 and 3, and binds them
 * through SystemMsgAdapter with its load animation.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.MultipleItem;
import com.velridex.fumen_android.ui.main.mine.system.MsgDetailActivity;
import com.velridex.fumen_android.widget.adapter.SystemMsgAdapter;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends BaseMainFragment {

    private RecyclerView recyclerView;
    private SystemMsgAdapter adapter;

    private List<MultipleItem> mData = new ArrayList<>();
    private int type=0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rv;
    }

    @Override

    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.frament_rv);


    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() is non-null only when the fragment comes from newInstance, which stores
        // the value under this same "type" key.
        type=getArguments().getInt("type");
        mData.add(new MultipleItem(2, "asdasda"));
        mData.add(new MultipleItem(3, "asdad"));
        mData.add(new MultipleItem(2, "asdasda"));
        mData.add(new MultipleItem(2, "1asda"));
        mData.add(new MultipleItem(2, "1asda"));
        mData.add(new MultipleItem(2, "1asda"));
        mData.add(new MultipleItem(2, "1asda"));
        mData.add(new MultipleItem(3, "asdasd"));

        adapter = new SystemMsgAdapter(mData);
        adapter.openLoadAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item added above has type 2 or 3, so each row opens MsgDetailActivity;
                // only rows of type 0 would be ignored.
                if (mData.get(position).getItemType() != 0) {
                    readyGo(MsgDetailActivity.class);
                }

            }
        });
    }

    public static SystemMsgFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        SystemMsgFragment fragment = new SystemMsgFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back finishes the whole host activity and returns true.
        getActivity().finish();
        return true;
    }
}
