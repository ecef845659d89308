/*
 * Shows each address's Cname as one text line and reports a tapped address to an
 * OnItemClickListener. CollectSearchAdapter creates one of these per search result row and feeds
 * it that result's addresses.
 */
package com.velridex.fumen_android.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.UserSearchAddress;

import java.util.ArrayList;
import java.util.List;

public class CollectSearchAddressAdapter extends RecyclerView.Adapter<CollectSearchAddressAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setData replaces it with the caller's list.
     */
    private List<UserSearchAddress> data;

    public CollectSearchAddressAdapter() {
        data = new ArrayList<>();
    }

    public void setData(List<UserSearchAddress> data) {
        // Null input leaves the current list and sends no refresh.
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(UserSearchAddress item);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collect_search_address_tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserSearchAddress address = data.get(position);
        holder.mTv.setText(address.getCname());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv);

            // The whole row is the tap target, and the holder itself handles the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The address is read at the holder's adapter position at tap time, and the call is
            // skipped when no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data.get(getAdapterPosition()));
            }
        }
    }

}
