/*
 * Home tab with a title bar captioned 首页 above an embedded CitizenInfoPublicityFragment and a
 * banner image. initView loads the publicity fragment into home_container only when none exists
 * yet, and sets the banner image to open UserGuideActivity when tapped. setRole is empty, so the
 * page looks the same for every role.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.ui.main.headline.citizen.CitizenInfoPublicityFragment;
import com.velridex.fumen_android.ui.main.mine.system.UserGuideActivity;
import com.velridex.fumen_android.util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseQRFragment {
    private Banner banner;
    private ImageView bannerImg;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_homepage;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBarQR();
        mTitleBar.setTitleMainText("首页");
    }

    @Override
    protected void setRole(Role role) {

    }

    @Override
    protected void initView(View rootView) {
        // After recreation the restored child is already present, and loading it again would stack
        // a second copy.
        if (findFragment(CitizenInfoPublicityFragment.class) == null) {
            loadRootFragment(R.id.home_container, CitizenInfoPublicityFragment.newInstance());
        }
        rootView.findViewById(R.id.home_banner_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserGuideActivity.class));
            }
        });
    }

    public static HomePageFragment newInstance() {
        Bundle args = new Bundle();
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initBanner(View view) {
        banner = (Banner) view.findViewById(R.id.home_banner);
        List<String> imgList = new ArrayList<>();
        imgList.add("https://b-gold-cdn.xitu.io/v3/static/img/backend.ba44b94.png");

        //选择Banner样式
        banner.setBannerStyle(1);
        //设置图片加载器

        banner.setImageLoader(new GlideImageLoader());
        //设置Banner图片地址集合
        banner.setImages(imgList);
        //是否设置Banner轮播
        banner.isAutoPlay(true);
        //设置Banner轮播间时
        banner.setDelayTime(3000);
        //设置Banner指示器位置
        banner.setIndicatorGravity(7);
        //启动Banner
        banner.start();
        //Banner点击事件监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                showErrMsg(position + "");
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
