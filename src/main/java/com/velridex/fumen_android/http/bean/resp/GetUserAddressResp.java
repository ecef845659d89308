/*
 * Pairs the authentication state with the list of houses in one answer; authFlag is an int and not
 * a boolean, and GetUserInfoResp treats 1 as authenticated.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Houses of the user and the auth flag.
 */
public class GetUserAddressResp extends BaseHttpBean {

    private static final long serialVersionUID = 521584918516618432L;

    private int authFlag;
    private List<UserAddress> address;

    public int getAuthFlag() {
        return authFlag;
    }

    public List<UserAddress> getAddress() {
        return address;
    }
}
