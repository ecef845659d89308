/*
 * Serializable HTTP response bean that carries both a list of UserDetailInfo entries and a single
 * UserDetailInfo. The two fields are set independently, and either may be null.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.io.Serializable;
import java.util.List;

public class FindUserResult extends BaseHttpBean implements Serializable {
    private static final long serialVersionUID = 7551552857240003944L;

    //实名用户列表
    private List<UserDetailInfo> users;

    private UserDetailInfo user;


    public List<UserDetailInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserDetailInfo> users) {
        this.users = users;
    }

    public UserDetailInfo getUser() {
        return user;
    }

    public void setUser(UserDetailInfo user) {
        this.user = user;
    }
}
