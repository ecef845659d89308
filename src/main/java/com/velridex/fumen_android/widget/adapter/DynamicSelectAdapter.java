/*
 * Shows a vertical list of HouseSelectItem rows in which a tapped row becomes the selected one.
 * Binding draws each row from its isSelected flag. The click handler flips flags in the shared
 * list, requests a full redraw and then tells the registered listener which item and index were
 * chosen. The flags live on the list's own objects, so whoever owns the list sees the selection
 * too.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;

import java.util.List;

public class DynamicSelectAdapter extends RecyclerView.Adapter<DynamicSelectAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept as given, not copied, and its items' isSelected flags are written
     * in place.
     */
    private List<HouseSelectItem> items;

    public DynamicSelectAdapter(Context context, List<HouseSelectItem> items) {
        this.context = context;
        this.items = items;
    }

    private OnItemClikListener listener;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView tvText;
        public AppCompatImageView ivPaly;

        public ViewHolder(View view) {
            super(view);
            tvText = (AppCompatTextView) view.findViewById(R.id.tv_text);
            ivPaly = (AppCompatImageView) view.findViewById(R.id.iv_play);
        }

        public View getConvertView() {
            return itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Selected rows show the iv_play image and blue text, and other rows hide the image and
        // use the dark font colour, so each bind resets both views.
        holder.tvText.setText(items.get(position).text);
        if (items.get(position).isSelected) {
            holder.ivPaly.setVisibility(View.VISIBLE);
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.color_blue));
        } else {
            holder.ivPaly.setVisibility(View.GONE);
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.color_font_dark));
        }

        // The listener is replaced on each bind and captures the position the row was bound at.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivPaly.setVisibility(View.VISIBLE);
                items.get(position).isSelected = true;
                // Clears the flag on the first other item found selected, matched by id, then
                // stops. With B selected among A, B and C, tapping C sets C, passes A, clears B
                // and breaks.
                for (HouseSelectItem item : items) {
                    if (!item.id.equals(items.get(position).id)) {
                        if (item.isSelected) {
                            item.isSelected = false;
                            break;
                        }
                    }
                }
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


    public void setOnItemClikListener(OnItemClikListener listener) {
        this.listener = listener;
    }

    public interface OnItemClikListener {
        void onItemClick(HouseSelectItem item, int position);
    }

}
