/*
 * Serves a list of ready-made Views as ViewPager pages, using each View itself as the page key,
 * with optional titles matched by index.
 */
package com.velridex.fumen_android.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * The caller's list is kept as given, not copied, so changes to it need notifyDataSetChanged.
     */
    private List<? extends View> mViews;
    private List<String> mTitles;

    public ViewPagerAdapter() {
        this.mTitles = new ArrayList<>();
        this.mViews = new ArrayList<>();
    }


    public ViewPagerAdapter(List<? extends View> views) {
        this.mViews = views;
        this.mTitles = new ArrayList<>();
    }

    /**
     * Replaces only the views; the existing titles stay and are matched to the new pages by index.
     */
    public void setNewViews(List<? extends View> views) {
        this.mViews = views;
        notifyDataSetChanged();
    }

    /**
     * 刷新所有的view
     */
    public void setNewViews(List<? extends View> views, List<String> titles) {
        this.mViews = views;
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view passed as the page key, which stays valid after the list is replaced.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View instance is attached and returned, so isViewFromObject can match by
        // identity; addView fails if that View still has a parent.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (mTitles != null && mTitles.size() > position) ? mTitles.get(position) : "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
