/*
 * Shows a list of houses (PropertyBean), each row with a name, a relationship tip and a delete
 * button, and passes delete taps to an OnItemClickListener with that row's bean. setData swaps in
 * the caller's list and refreshes every row. Each ViewHolder wires its delete button once and
 * reads the bean at its adapter position when tapped.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.ArrayList;
import java.util.List;

public class CollectManageHouseAdapter extends RecyclerView.Adapter<CollectManageHouseAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData. After setData it is the
     * caller's own list object.
     */
    private List<PropertyBean> data;

    private int mPosition = -1;

    public CollectManageHouseAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public void setData(List<PropertyBean> data) {
        mPosition = -1;
        // A null list is ignored: the current rows stay and no refresh is sent.
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    //item 的单击事件（这里指删除事件）
    private OnItemClickListener onItemClickListener;



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onDeleteClick(PropertyBean bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_collect_manage_house, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each bind reads the bean at this position. The delete button's visibility depends on the
     * list size: with 2 houses both rows show it, and with 1 it is GONE. A size change therefore
     * needs every row rebound, which setData's notifyDataSetChanged provides.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PropertyBean bean = data.get(position);
        holder.mTvName.setText(bean.name);
        holder.mTvTip.setText(bean.relationship);

        //最后一栋房子的删除按钮隐藏
        holder.mBtnDel.setVisibility(data.size() > 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView mTvName;
        AppCompatTextView mTvTip;
        AppCompatTextView mBtnDel;

        /**
         * Finds the three views once per holder and registers this holder as the delete button's
         * click listener; the row itself gets no click handling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvTip = itemView.findViewById(R.id.tv_tip);
            mBtnDel = itemView.findViewById(R.id.tv_delete);

            mBtnDel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_delete:
                    int position = getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        // getAdapterPosition() is NO_POSITION (-1) during a pending layout, and
                        // such a tap is ignored.
                        onItemClickListener.onDeleteClick(data.get(position));
                    }
                    break;
            }
        }
    }

}
