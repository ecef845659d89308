/*
 * Holds the server's answer to an update check: the newest version code, the download location,
 * the release notes and whether the update is mandatory.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

/**
 * Latest app version; versionCode 0 or a blank url means no update.
 */
public class AppUpdateResp extends BaseHttpBean {

    /**
     * Fixed so that serialized copies stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -3207593522621216831L;

    private int versionCode;
    private String url; // 安装包地址
    private String description; // 更新说明
    private boolean force; // 强制更新

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForce() {
        return force;
    }
}
