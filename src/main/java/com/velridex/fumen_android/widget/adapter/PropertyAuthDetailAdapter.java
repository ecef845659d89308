/*
 * Plain RecyclerView adapter for PropertyBean rows. setData swaps in the caller's list and
 * refreshes everything. onCreateViewHolder inflates the property row, and onBindViewHolder copies
 * the name and relationship into the views the holder cached. All rows share one view type.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyAuthDetailAdapter extends RecyclerView.Adapter<PropertyAuthDetailAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called. setData then
     * stores the caller's list reference itself, so later changes to that list show up after the
     * next refresh.
     */
    private List<PropertyBean> data;
    private Context mContext;
    private int mPosition = -1;

    public PropertyAuthDetailAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public void setData(List<PropertyBean> data) {
        mPosition = -1;
        // A null list leaves the previous data and display unchanged, and no refresh is posted.
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public PropertyAuthDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_property, parent, false));
    }

    @Override
    public void onBindViewHolder(PropertyAuthDetailAdapter.ViewHolder holder, int position) {
        PropertyBean data1 = data.get(position);
        holder.mTvName.setText(data1.name);
        holder.mType.setText(data1.relationship);
        holder.mTvTip.setText(data1.name);
    }

    /**
     * Looks up the three text views once per created holder, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView mType;
        AppCompatTextView mTvName;
        AppCompatTextView mTvTip;
        public ViewHolder(View view) {
            super(view);
            mType = view.findViewById(R.id.tv_auth_type);
            mTvName = view.findViewById(R.id.tv_name);
            mTvTip = view.findViewById(R.id.tv_tip);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, which gives 0 for every position, so one layout serves all
        // rows.
        return super.getItemViewType(position);
    }

}
