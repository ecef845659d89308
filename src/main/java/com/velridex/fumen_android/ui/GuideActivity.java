/*
 * Shows a three-page swipeable introduction with BGABanner. Only the last page's enter button
 * leaves it: it opens LoginActivity, stores isFirst as false so SplashActivity skips this screen
 * on later launches, and finishes.
 */
package com.velridex.fumen_android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.library.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    BGABanner bgaBanner;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        bgaBanner = findViewById(R.id.banner_guide_content);
        context = this;
        initView();
    }

    private void initView() {
        List<View> list = new ArrayList<>();
        // The third page is inflated on its own and kept so its button can be wired after setData;
        // pages appear in list order, one, two, three.
        View guideThreeView = View.inflate(context, R.layout.layout_guide_three, null);
        list.add(View.inflate(context, R.layout.layout_guide_one, null));
        list.add(View.inflate(context, R.layout.layout_guide_two, null));
        list.add(guideThreeView);
        bgaBanner.setData(list);
        guideThreeView.findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));

                // Written after startActivity but before finish; key and value must match what
                // SplashActivity reads, where a missing key defaults to true.
                SPUtils.$().put("isFirst", false);
                finish();
            }
        });
    }
}
