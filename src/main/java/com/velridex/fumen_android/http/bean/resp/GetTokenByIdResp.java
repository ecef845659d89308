/*
 * Carries a single token string for the chosen user; it is null when the answer carried none.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

/**
 * Token of another user, for collector screens.
 */
public class GetTokenByIdResp extends BaseHttpBean {

    private static final long serialVersionUID = 3180782812999524015L;

    private String token;

    public String getToken() {
        return token;
    }
}
