/*
 * Centered popup that lists the given strings in a RecyclerView and returns the chosen one when
 * its button is pressed. Item clicks only record the selection on the SelectListAdapter. onClick
 * on pop_push_bt then reads the adapter's selectPosition and selectStr, passes them to
 * SelectListener and dismisses.
 */
package com.velridex.fumen_android.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.adapter.SelectListAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectListPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    private SelectListener selectListener;
    private RecyclerView selectRv;
    private SelectListAdapter selectListAdapter;
    private List<String> mData = new ArrayList<>();

    public SelectListPopupWindow(Context context, List<String> data, SelectListener listener) {
        super(context);
        this.context = context;
        selectListener = listener;
        setPopupGravity(Gravity.CENTER);
        // Must be set before bindEvent, which hands mData to the adapter and indexes it on each
        // item click; the caller's list is kept, not copied.
        mData = data;
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_select_lsit);
    }

    private void bindEvent() {
        findViewById(R.id.pop_push_bt).setOnClickListener(this);
        selectRv = (RecyclerView) findViewById(R.id.pop_list_rv);
        selectListAdapter = new SelectListAdapter();
        selectRv.setLayoutManager(new LinearLayoutManager(context));
        selectRv.setAdapter(selectListAdapter);
        selectListAdapter.setNewData(mData);
        selectListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position and text are stored together so the confirm button receives a matching
                // pair; for example, clicking row 2 stores 2 and mData.get(2).
                selectListAdapter.setSelectPosition(position);
                selectListAdapter.selectStr = mData.get(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_push_bt:
                // If no row was clicked, this passes whatever selectPosition and selectStr the
                // adapter starts with.
                selectListener.slectPosition(selectListAdapter.selectPosition,selectListAdapter.selectStr);
                dismiss();
                break;
        }
    }

    /**
     * Receives the confirmed row index and its text.
     */
    public interface SelectListener {
        void slectPosition(int position,String selectStr);
    }

}
