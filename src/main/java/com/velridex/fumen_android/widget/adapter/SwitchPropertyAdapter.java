/*
 * Lists property cards and tracks one selected card both by index in mPosition and by the
 * isSelected flag on each bean. setData swaps the list, setSelected picks a card by id, and a tap
 * moves the selection; both report the chosen bean and index to the listener. Binding draws the
 * selected state, a colored relationship tag and the name.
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
import com.velridex.fumen_android.widget.bean.PropertyBean;
import com.velridex.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchPropertyAdapter extends RecyclerView.Adapter<SwitchPropertyAdapter.ViewHolder> {

    /**
     * Index of the selected item, or -1 for none; setData resets it, and setSelected depends on
     * that reset to fall back to the first item.
     */
    private int mPosition = -1;
    private Context mContext;
    private List<PropertyBean> data;
    private OnItemClickListener onItemClickListener;

    public SwitchPropertyAdapter(Context context) {
        this.mContext = context;
        this.data = new ArrayList<>();
    }

    public void setData(List<PropertyBean> data) {
        mPosition = -1;
        // The reset happens before the null check, so a null list clears the index but keeps the
        // old data and skips the refresh.
        if (data == null) return;
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelected(long id) {
        if (data.isEmpty()) return;
        //选中这个房屋
        for (int i = 0; i < data.size(); i++) {
            if (id == data.get(i).id) {
                mPosition = i;
                break;
            }
        }
        // If no id matched and mPosition is still -1, the first item is selected instead; for
        // example ids 5 and 7 with a request for 9 select index 0. An index left from an earlier
        // tap is kept when nothing matches.
        if (mPosition > -1) {
            data.get(mPosition).isSelected = true;
            notifyItemChanged(mPosition);
        } else {
            mPosition = 0;
            data.get(mPosition).isSelected = true;
            notifyItemChanged(mPosition);
        }
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(data.get(mPosition), mPosition);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cardview_property, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PropertyBean bean = data.get(position);

        if (bean.isSelected) {
            holder.mFrameLayout.setSelected(true);
            holder.mIvSelected.setImageResource(R.mipmap.icon_tag_selected);
            holder.mIvSelected.setVisibility(View.VISIBLE);
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_dark));
        } else {
            holder.mFrameLayout.setSelected(false);
            holder.mIvSelected.setVisibility(View.GONE);
            holder.mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_black));
        }

        //是否为业主
        holder.mTvRelationship.setText(bean.relationship);
        holder.mTvRelationship.setVisibility(View.VISIBLE);
        holder.mTvRelationship.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        // Only a relationship equal to the literal shown gets the primary color; any other value,
        // null included, gets the red background.
        if ("户主".equals(bean.relationship))
            holder.mTvRelationship.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_btn_primary));
        else
            holder.mTvRelationship.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_btn_red));

        String str = "";
        // With a region, two spaces separate it from the name, e.g. region A and name 101 give "A
        // 101"; otherwise only the name is shown.
        if (StringUtils.isNotBlank(bean.region)) {//如果有区域
            str = bean.region + "  ";
        }
        str += "" + bean.name;
        holder.mTvName.setText(str);
        holder.mTvName.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout mFrameLayout;
        ImageView mIvSelected;
        TextView mTvName, mTvRelationship;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mFrameLayout = (FrameLayout) itemView.findViewById(R.id.card_layout_frame);
            mIvSelected = (ImageView) itemView.findViewById(R.id.card_iv_selected);
            mTvName = (TextView) itemView.findViewById(R.id.card_tv_name);
            mTvRelationship = itemView.findViewById(R.id.card_tv_relationship);
        }

        @Override
        public void onClick(View v) {
            // The tapped item is flagged first and the previous one is cleared and rebound only
            // when it differs, so tapping the selected card again leaves it selected and still
            // fires the listener.
            data.get(getAdapterPosition()).isSelected = true;
            if (mPosition > -1 && mPosition != getAdapterPosition()) {
                data.get(mPosition).isSelected = false;
                notifyItemChanged(mPosition);
            }

            if (null != onItemClickListener)
                onItemClickListener.onItemClick(data.get(getAdapterPosition()), getAdapterPosition());

            // mPosition is updated after the listener runs, so during the callback it still holds
            // the previous index.
            mPosition = getAdapterPosition();
            notifyItemChanged(getAdapterPosition());
        }

    }

    public interface OnItemClickListener {
        void onItemClick(PropertyBean bean, int position);
    }

}
