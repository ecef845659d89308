/*
 * Shows one or more images in a swipeable pager, one fragment per URL. Intent extras are read into
 * mUrls, which holds a list plus an optional single URL. initView then builds the adapter over
 * that list, ties a "current of total" indicator to page changes and jumps to the starting index.
 * The adapter keeps the same list object as mUrls, so the page count follows that list.
 */
package com.velridex.fumen_android.ui.other;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.widget.HackyViewPager;
import com.velridex.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 * **/
public class ImagePagerActivity extends PrimaryActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URL = "image_url";//单张图片

    private static final String STATE_POSITION = "STATE_POSITION";


    private int mPagerPosition;

    private HackyViewPager mPager;

    List<String> mUrls;
    String mUrl;
    private AppCompatTextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the page index that was saved when the activity was recreated.
            mPagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mPagerPosition = extras.getInt(EXTRA_IMAGE_INDEX, 0);
        mUrls = extras.getStringArrayList(EXTRA_IMAGE_URLS);
        // A missing list becomes an empty one, so neither the single-URL append below nor the
        // adapter's getCount ever sees null.
        if(mUrls==null)
        {
            mUrls = new ArrayList<>();
        }

        mUrl = extras.getString(EXTRA_IMAGE_URL);
        if(StringUtils.isNotBlank(mUrl))
        {
            // Appended after any list entries: a list of two plus this URL gives three pages, with
            // this one at index 2.
            mUrls.add(mUrl);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_view;
    }

    @Override
    protected void initView() {
        super.initView();
        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mUrls);
        mPager.setAdapter(mAdapter);

        mIndicator = (AppCompatTextView) findViewById(R.id.indicator);
        // The counter is shown only when there is more than one page; with zero or one image it
        // stays hidden.
        mIndicator.setVisibility(mUrls.size()>1? View.VISIBLE:View.GONE);

        // 更新下标
        if(mPager.getAdapter()!=null){
            // Starts at page 1 of N. If setCurrentItem below moves to another page, onPageSelected
            // rewrites it: starting at index 2 of 5 passes 3 and 5 to the format.
            String text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
            mIndicator.setText(text);
        }
        // 更新下标
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, hence the +1 for display.
                String text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                mIndicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        //current index
        mPager.setCurrentItem(mPagerPosition);
    }

    /**
     * Creates an ImageViewFragment per position, and FragmentStatePagerAdapter keeps only nearby
     * fragments alive while saving the state of the rest.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        List<String> fileList;

        ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of an exception.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageViewFragment.newInstance(fileList.get(position));
        }

    }

}
