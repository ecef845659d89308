/* Stand-in for the unserved com.alooa chips-layout library's SpacingItemDecoration: only the members this app calls. */
package com.alooa.widget.chipslayout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts the given horizontal and vertical gaps between RecyclerView items (half on each side of an item). */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int h = mHorizontalSpacing / 2;
        int v = mVerticalSpacing / 2;
        outRect.set(h, v, mHorizontalSpacing - h, mVerticalSpacing - v);
    }
}
