/*
 * Wraps the member list of the answer; the list is null when the answer leaves it out, so check it
 * before iterating.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Members of the current house.
 */
public class FamilyMemberResp extends BaseHttpBean {

    private static final long serialVersionUID = -4267614459983442057L;

    private List<FamilyMember> members;

    public List<FamilyMember> getMembers() {
        return members;
    }
}
