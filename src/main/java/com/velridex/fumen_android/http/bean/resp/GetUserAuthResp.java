/*
 * Response with two int flags, a message, a phone and a UserAuthVO. Fields and accessors map one
 * to one, with no logic.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

public class GetUserAuthResp extends BaseHttpBean {

    private static final long serialVersionUID = -8053013837808237569L;

    /**
     * auditFlag and authFlag are primitive ints, so both read 0 when never set. A getter alone
     * cannot tell 0 from absent.
     */
    private int auditFlag;
    private String msg;
    private String phone;
    private int authFlag;
    /**
     * May be null, since getVo does no defaulting.
     */
    private UserAuthVO vo;

    public int getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(int auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public UserAuthVO getVo() {
        return vo;
    }

    public void setVo(UserAuthVO vo) {
        this.vo = vo;
    }

    public int getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

}
