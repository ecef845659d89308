/*
 * Lists user search results, each row showing a name, an ID number and a nested vertical list of
 * that user's addresses. Every bind builds a fresh CollectSearchAddressAdapter for the row's
 * addresses and plugs it into the holder's inner RecyclerView, whose layout is set up once in the
 * ViewHolder constructor. Taps on the row, on the inner list view or on any address line all reach
 * the same OnItemClickListener with the whole search result and its row index.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.UserSearchAddress;
import com.velridex.fumen_android.http.bean.resp.UserSearchVO;

import java.util.ArrayList;
import java.util.List;

public class CollectSearchAdapter extends RecyclerView.Adapter<CollectSearchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setData; after that it is the caller's list itself.
     */
    private List<UserSearchVO> data;

    public CollectSearchAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    //item 的单击事件
    private OnItemClickListener mItemClickListener;

    public void setData(List<UserSearchVO> data) {
        // A null list is ignored, leaving the current rows in place without a refresh.
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(UserSearchVO item, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_collect_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserSearchVO vo = data.get(position);
        holder.mTvName.setText(vo.getName());
        holder.mTvIDNumber.setText(vo.getCitizenIdNumber());

        // A new address adapter per bind means a recycled holder never shows a previous user's
        // addresses. The tapped address itself is not passed on.
        CollectSearchAddressAdapter adapter = new CollectSearchAddressAdapter();
        adapter.setData(vo.getAddresses());

        adapter.setOnItemClickListener(new CollectSearchAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserSearchAddress item) {
                if (mItemClickListener != null) {
                    // Uses the position captured when this row was bound, not the holder's current
                    // adapter position.
                    mItemClickListener.onItemClick(data.get(position), position);
                }
            }
        });

        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView mTvName;

        AppCompatTextView mTvIDNumber;

        RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvIDNumber = itemView.findViewById(R.id.tv_id_number);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);

            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The inner list is configured here, so rebinding only swaps its adapter.
            // setHasFixedSize tells RecyclerView that the view's size does not change with adapter
            // contents.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION (-1) means the holder is not currently laid out at a row, so the tap is
            // dropped.
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(data.get(position), position);
            }
        }


    }

}
