/*
 * Shows doors as selectable cards and tracks one selection. Each Door carries its own isSelected
 * flag, and mPosition remembers the index of the tracked selected card. setData seeds mPosition
 * from the first flagged door, onClick moves the flag from the tracked card to the tapped one and
 * rebinds both, and onBindViewHolder styles each card from its flag. getSelected reads the flags
 * rather than mPosition. Taps and long presses go to optional listeners with the tapped Door.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.Door;
import com.velridex.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DoorAdapter extends RecyclerView.Adapter<DoorAdapter.ViewHolder> {

    private Context mContext;
    private List<Door> data;

    /**
     * Index of the tracked selected door, or -1 when none is tracked.
     */
    private int mPosition = -1;

    public DoorAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    //item 的长按事件
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setData(List<Door> data) {
        // Reset before the null check, so a null call also forgets the tracked selection while
        // keeping the old list.
        mPosition = -1;
        if (data == null) {
            return;
        }

        // Only the first flagged door is tracked. For example, with flags [false, true, true]
        // mPosition becomes 1, and onClick later clears only that one.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected) {
                mPosition = i;
                break;
            }
        }

        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the first door whose flag is set, or null when none is, scanning the current list on
     * each call.
     */
    public Door getSelected() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected) {
                return data.get(i);
            }
        }
        return null;
    }

    //item 的单击事件
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Door item, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, Door item);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_door, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Door door = data.get(position);
        // Both branches set the background, the icon visibility and both text colors, because
        // holders are recycled and may carry a previous card's look.
        if (door.isSelected) {
            holder.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_view_active));
            holder.imageView.setImageResource(R.mipmap.icon_tag_selected);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.text1.setTextColor(ContextCompat.getColor(mContext, R.color.color_btn_primary));
            holder.text2.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_gray));
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.text1.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_dark));
            holder.text2.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_gray));
            holder.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_input_box_bg));
        }
        // A blank name or tip hides its text view rather than showing empty text.
        if (StringUtils.isBlank(door.name)) {
            holder.text1.setVisibility(View.GONE);
        } else {
            holder.text1.setText(door.name);
            holder.text1.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isBlank(door.tip)) {
            holder.text2.setVisibility(View.GONE);
        } else {
            holder.text2.setText(door.tip);
            holder.text2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        FrameLayout frameLayout;
        ImageView imageView;
        TextView text1;
        TextView text2;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            frameLayout = itemView.findViewById(R.id.card_layout_frame);
            imageView = itemView.findViewById(R.id.card_iv_selected);
            text1 = itemView.findViewById(R.id.card_tv_name);
            text2 = itemView.findViewById(R.id.card_tv_tip);
        }

        @Override
        public void onClick(View v) {
            // The holder is not at a row during a pending layout, so the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Example: with mPosition 2, tapping row 5 sets row 5's flag, clears row 2's and
            // rebinds it, calls the listener with row 5, stores 5 and rebinds row 5. Tapping the
            // tracked row again only re-sets its flag, calls the listener and rebinds it.
            data.get(getAdapterPosition()).isSelected = true;
            if (mPosition > -1 && mPosition != getAdapterPosition()) {
                data.get(mPosition).isSelected = false;
                notifyItemChanged(mPosition);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, data.get(getAdapterPosition()), getAdapterPosition());
            }
            mPosition = getAdapterPosition();

            notifyItemChanged(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, data.get(getAdapterPosition()));
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    }

}
