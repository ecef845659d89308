/*
 * Lists family members, each row showing a circle-cropped avatar, a name, a relationship and, when
 * present, a phone number. A per-row button reports the member and its position to an
 * OnItemClickListener. The list starts empty and is replaced wholesale by setData. The inner
 * ViewHolder reads the adapter's data and listener directly when its button is clicked.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.FamilyMember;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mListener;
    private List<FamilyMember> data;

    public FamilyMemberAdapter(Context mContext) {
        this.mContext = mContext;
        data = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the given list itself is kept,
     * not a copy, and every row is redrawn.
     */
    public void setData(List<FamilyMember> memberList) {
        if (memberList == null) return;
        this.data = memberList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_member, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        FamilyMember member = data.get(i);
        // The face value is turned into a full URL by M.getImgUrl and loaded through GlideUtils,
        // with the icon_avatar mipmap passed along.
        GlideUtils.displayAvatarCircleCrop(mContext, viewHolder.mIvAvatar, M.getImgUrl(member.getFace()),R.mipmap.icon_avatar);
        viewHolder.mTvName.setText(member.getName());
        viewHolder.mTvPhone.setText(member.getPhone());
        // A blank phone hides the phone view entirely rather than leaving an empty line.
        viewHolder.mTvPhone.setVisibility(StringUtils.isBlank(member.getPhone())?View.GONE: View.VISIBLE);
        viewHolder.mTvRelationship.setText(member.getRelationship());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Declared non-static so the click handler can reach the enclosing adapter's data and
     * mListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        AppCompatImageView mIvAvatar;
        AppCompatTextView mTvName;
        AppCompatTextView mTvRelationship;
        AppCompatTextView mTvPhone;
        AppCompatTextView mSee;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_avatar);
            mTvName = itemView.findViewById(R.id.iv_name);
            mTvRelationship = itemView.findViewById(R.id.iv_relationship);
            mTvPhone = itemView.findViewById(R.id.iv_phone);
            mSee = itemView.findViewById(R.id.iv_see);
            // Only the iv_see view is wired to this holder, so taps elsewhere on the row do
            // nothing here.
            mSee.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The member is looked up by the holder's adapter position at click time, not the
            // position it was bound at.
            if (v.getId() == R.id.iv_see && mListener != null)
                mListener.onDetailClick(data.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onStarClick(FamilyMember member, int position);

        void onDetailClick(FamilyMember member, int position);
    }
}
