/*
 * Read-only record of a work order and how it was handled. The type text is not exposed and is
 * tested only through three predicates. isNewUser, isLeaveUser and isCareUser compare with the
 * constant first, so a null type makes all three false instead of throwing.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * A police work order about one person: new (新增), move (搬离) or care (关爱).
 * type gives the kind; gaoTimeEnd is also the paging cursor.
 */
public class OrderUser implements Serializable {

    private static final long serialVersionUID = -3813794144051519913L;

    private String id; // 不可为空
    private String orderId; // 申请编号
    private String userId;
    private String type; // new | move | care
    private String name;
    private String phone;
    /**
     * Already a full URL, unlike the face uuids of the other person beans, which go through an
     * image URL helper.
     */
    private String avatar; // 头像完整URL
    private String communityName;
    private String building;
    private String unit;
    private String address;
    private String gaoTimeEnd; // 最后时间，分页游标
    private String content; // 分析/关爱提示
    private String sum; // 通行次数
    /**
     * Primitive, so a missing status reads as 0, which means unprocessed.
     */
    private int status; // 0 未处理，1 已处理
    private String labelId;
    private String labelName;
    private String dealOpinion; // 处理意见
    private String dealWith; // 处理人
    private String dealResult; // "1" 是
    /**
     * Primitive milliseconds; a missing value reads as 0.
     */
    private long dealTime; // 处理时间 ms

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuilding() {
        return building;
    }

    public String getUnit() {
        return unit;
    }

    public String getAddress() {
        return address;
    }

    public String getGaoTimeEnd() {
        return gaoTimeEnd;
    }

    public String getContent() {
        return content;
    }

    public String getSum() {
        return sum;
    }

    public int getStatus() {
        return status;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getDealOpinion() {
        return dealOpinion;
    }

    public String getDealWith() {
        return dealWith;
    }

    public String getDealResult() {
        return dealResult;
    }

    public long getDealTime() {
        return dealTime;
    }

    public boolean isNewUser() {
        // Example: type "move" makes only isLeaveUser true; any other text, such as "NEW", makes
        // all three false because equals is case-sensitive.
        return "new".equals(type);
    }

    public boolean isLeaveUser() {
        return "move".equals(type);
    }

    public boolean isCareUser() {
        return "care".equals(type);
    }
}
