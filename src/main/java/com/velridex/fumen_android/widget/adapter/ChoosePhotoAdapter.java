/*
 * Shows chosen photos as square grid tiles, each with a remove-style action button, plus one
 * trailing "add" tile while fewer than the maximum number of photos are chosen. The listener
 * receives action-button taps with the file path and current position, and add-tile taps. Callers
 * append paths with addMoreData and drop them with remove; the adapter refreshes every tile after
 * each change.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.library.util.DensityUtils;
import com.velridex.library.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoAdapter extends RecyclerView.Adapter<ChoosePhotoAdapter.ViewHolder> {

    private List<String> mData;

    private Context mContext;

    /**
     * The maximum number of photos; once it is reached the add tile disappears.
     */
    private final int mCount;

    private int mImageSize;

    public interface OnActionClickListener {
        void onActionClick(View view, String filePath, int position);

        void onAddClick();
    }

    private OnActionClickListener mListener;

    public ChoosePhotoAdapter(Context context ,int count) {
        mContext = context ;
        mData = new ArrayList<>() ;
        mCount = count ;
        // The tile side is the screen width divided by 3.5, so a 1080 px wide screen gives 308 px
        // tiles.
        mImageSize = (int) (DensityUtils.getScreenWidth() / 3.5d);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    public List<String> getData() {
        // Returns the live list, so changes made through it are not announced to the RecyclerView.
        return mData;
    }

    public void addMoreData(List<String> list) {
        if (list != null) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {

        // Only an empty list is guarded, so the position must be a valid photo index.
        if (!mData.isEmpty()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public ChoosePhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_action, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoosePhotoAdapter.ViewHolder holder, int position) {

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(layoutParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mlp);
        // The item's layout params are rebuilt as LinearLayout params with the same margins, and
        // the height and width are both forced to the tile size.
        params.height = params.width = mImageSize;
        holder.itemView.setLayoutParams(params);

        // The add tile is the row just past the last photo; with a maximum of 9 and 3 photos it is
        // adapter position 3.
        if (mData.size() < mCount && holder.getAdapterPosition() == mData.size()) {
            holder.mIv.setImageResource(R.mipmap.icon_information_pictures);
            holder.mBtn.setVisibility(View.GONE);
            // The add tile has its action button hidden, and tapping the whole tile asks the
            // listener to add photos.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onAddClick();
                    }
                }
            });

        } else {

            final String file = mData.get(position);
            GlideUtils.display(mContext, holder.mIv, file, mImageSize, mImageSize);
            holder.mBtn.setVisibility(View.VISIBLE);
            holder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read when the tap happens, so a tile that moved after
                        // binding still reports its current index.
                        mListener.onActionClick(v, file, holder.getAdapterPosition());
                    }
                }
            });
            // Clears the whole-tile click that a recycled add-tile holder may still carry, so
            // photo tiles react only to their button.
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile while below the limit: 3 photos with a maximum of 9 give
        // 4 rows, and 9 photos give 9.
        if (mData.size() < mCount) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView mIv;
        AppCompatImageButton mBtn;
        ViewGroup mBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv);
            mBtn = itemView.findViewById(R.id.btn_action);
            // mBox is looked up but is not used by this adapter.
            mBox = itemView.findViewById(R.id.layout_image);

        }
    }
}
