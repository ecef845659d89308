/*
 * Shows one level of address choices as a RecyclerView list, with a visible check icon and blue
 * text on each item whose isSelected flag is set. A row click marks that item selected, clears
 * another selected item, redraws the whole list and then reports the item and its position to the
 * registered listener, which the pager adapter uses to open the next level.
 */
package com.velridex.widget.addr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.widget.R;
import com.velridex.widget.addr.bean.AddressItem;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference, so selection changes made here are written into the caller's
     * AddressItem objects.
     */
    private List<AddressItem> items;

    public AddressAdapter(Context context, List<AddressItem> data) {
        this.context = context;
        this.items = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every bind sets both icon visibility and text colour, since a recycled row would
        // otherwise keep the state of the item it showed before.
        holder.tvAddress.setText(items.get(position).text);
        // 选中显示
        if (items.get(position).isSelected) {
            holder.ivChoose.setVisibility(View.VISIBLE);
            holder.tvAddress.setTextColor(ContextCompat.getColor(context, R.color.color_blue));
        } else {
            holder.ivChoose.setVisibility(View.GONE);
            holder.tvAddress.setTextColor(ContextCompat.getColor(context, R.color.color_font_dark));
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.ivChoose.setVisibility(View.VISIBLE);
                items.get(position).isSelected = true;
                // Stops at the first other item found selected, so at most one earlier selection
                // is cleared per click; items are matched by id with equals.
                for (AddressItem child : items) {
                    if (!child.id.equals(items.get(position).id)) {
                        if (child.isSelected) {
                            child.isSelected = false;
                            break;
                        }
                    }
                }
                // Redraws all rows so the cleared item loses its icon and colour.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvAddress;
        public AppCompatImageView ivChoose;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_text);
            ivChoose = itemView.findViewById(R.id.iv_play);
        }

        public View getConvertView() {
            return itemView;
        }
    }

    private OnItemClikListener listener;

    public interface OnItemClikListener {
        void onItemClick(AddressItem item, int position);
    }

    public void setOnItemClikListener(OnItemClikListener listener) {
        this.listener = listener;
    }
}
