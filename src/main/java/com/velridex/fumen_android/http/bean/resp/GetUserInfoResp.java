/*
 * Holds the profile of the signed-in user together with the flags that decide what the app offers:
 * the authentication and audit states as ints, the role list, and two booleans for the collector
 * and maintenance capabilities.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * The signed-in user; authFlag 1 = authenticated, roles is never empty.
 */
public class GetUserInfoResp extends BaseHttpBean {

    private static final long serialVersionUID = -1961263342823331179L;

    private long id;
    private String name;
    private String phone;
    private String sex;
    private int authFlag; // 认证
    private int auditFlag; // 审核
    /**
     * Each Role carries an int id; see Role for the meaning of the ids.
     */
    private List<Role> roles;
    /**
     * These are primitive booleans, so a key that is absent from the answer reads as false.
     */
    private boolean app_collector; // 采集员
    private boolean app_maintenance; // 维修员

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public int getAuthFlag() {
        return authFlag;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public boolean isApp_collector() {
        return app_collector;
    }

    public boolean isApp_maintenance() {
        return app_maintenance;
    }
}
