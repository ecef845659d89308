/*
 * Builds the service tab from fragment_main_service under the QR title bar, titled with
 * title_navigation_app. Nothing is loaded or kept: initView gives each of the two rows a listener
 * that only starts its activity through readyGo, and setRole ignores the role.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.ui.main.app.citizen.ConsultingActivity;
import com.velridex.fumen_android.ui.main.door.citizen.CitizenInfoPublicityActivity;

/**
 * Service tab: the info-publicity row opens the notices, the "ask" row the consulting chat.
 */
public class ServiceFragment extends BaseQRFragment implements AppContract.View {

    public static ServiceFragment newInstance() {
        // The bundle stays empty because the tab takes no arguments.
        Bundle bundle = new Bundle();
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_service;
    }

    @Override
    protected void setRole(Role role) {

    }

    @Override
    protected void setTitleBar() {
        super.setTitleBarQR();
        mTitleBar.setTitleMainText(R.string.title_navigation_app);
    }

    @Override
    protected void initView(View contentView) {
        // Each row gets its own anonymous listener instead of sharing an onClick switch.
        contentView.findViewById(R.id.ll_service_info_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(CitizenInfoPublicityActivity.class);
            }
        });
        contentView.findViewById(R.id.ll_service_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(ConsultingActivity.class);
            }
        });
    }
}
