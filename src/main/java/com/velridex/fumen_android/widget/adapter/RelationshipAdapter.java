/*
 * Single-choice list of Relationship options. Each item carries its own isSelected flag, and
 * mPosition remembers the last clicked row. A click toggles the tapped item, clears the previously
 * clicked item if it is a different row, notifies the listener, then records and redraws the
 * tapped row. onBindViewHolder turns isSelected into blue text on the selected background, or dark
 * text on the normal background.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.Relationship;

import java.util.ArrayList;
import java.util.List;

public class RelationshipAdapter extends RecyclerView.Adapter<RelationshipAdapter.ViewHolder> {

    private List<Relationship> data;
    private Context mContext;
    /**
     * Index of the last clicked row, or -1 when there is none. setData resets it because an old
     * index would otherwise clear the flag of an unrelated item in the new list.
     */
    private int mPosition = -1;
    private OnItemClickListener onItemClickListener;

    public RelationshipAdapter(Context context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    public void setData(List<Relationship> data) {
        mPosition = -1;
        // A null list keeps the old data on screen; mPosition is still reset above.
        if (data == null) {
            return;
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_relationship, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Relationship data1 = data.get(position);

        // Both branches set the text color and the background, so a recycled view never keeps the
        // previous row's look.
        if (data1.isSelected) {
            holder.mText.setTextColor(ContextCompat.getColor(mContext,R.color.color_font_blue));
            holder.mFrameLayout.setBackgroundResource(R.drawable.shape_select_item_true_bg);
        } else {
            holder.mText.setTextColor(ContextCompat.getColor(mContext,R.color.color_font_dark));
            holder.mFrameLayout.setBackgroundResource(R.drawable.shape_select_item_false_bg);
        }
        holder.mText.setText(data1.text);
        holder.mText.setVisibility(View.VISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout mFrameLayout;
        ImageView mIvSelected;
        TextView mText;

        public ViewHolder(View view) {
            super(view);
            // The listener is attached to the whole row, so a tap anywhere on it toggles the item.
            view.setOnClickListener(this);
            mFrameLayout = view.findViewById(R.id.layout_frame);
            mIvSelected = view.findViewById(R.id.card_iv_selected);
            mText = view.findViewById(R.id.card_tv_text);
        }

        @Override
        public void onClick(View v) {
            // Toggling means a second tap on the selected row turns it off. mPosition still
            // records that row.
            data.get(getAdapterPosition()).isSelected = !data.get(getAdapterPosition()).isSelected;
            // Example: row 2 is selected and mPosition is 2, then row 5 is tapped. Row 2 is
            // cleared and redrawn, row 5 turns on, and mPosition becomes 5. Tapping row 5 again
            // skips this block and turns row 5 off.
            if (mPosition > -1 && mPosition != getAdapterPosition()) {
                data.get(mPosition).isSelected = false;
                notifyItemChanged(mPosition);
            }
            if (onItemClickListener != null) {
                // The listener gets the item after its flag has changed, so data.isSelected tells
                // whether the row is now on or off.
                onItemClickListener.onItemClick(v, data.get(getAdapterPosition()), getAdapterPosition());
            }
            mPosition = getAdapterPosition();
            // Rebinds the tapped row so its new selection state is drawn.
            notifyItemChanged(getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Receives the clicked view, the Relationship item and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Relationship data, int position);
    }
}
