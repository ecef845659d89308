/*
 * Describes one feedback report: the reporter, the fault time, the handling status and opinion,
 * the address, the description, the dispute type and the attached images.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * Detail of a feedback item.
 */
public class PmFeedbackVo implements Serializable {

    private static final long serialVersionUID = 909549475246747343L;

    private String name;
    private String phone;
    /**
     * This is a primitive long, so a missing time reads as 0, which a date formatter shows as the
     * epoch; treat 0 as unknown.
     */
    private long faultTime; // ms
    private int processingStatus; // 0 未处理，1 已处理
    private String pocessingOpinions; // 处理意见
    private String houseAddress;
    private String faultDescription;
    private String disputeTypeName;
    /**
     * Check for null or empty before splitting, because splitting an empty string yields one empty
     * entry; for example, "a,b" gives two image ids.
     */
    private String imgUuids; // 逗号分隔

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public long getFaultTime() {
        return faultTime;
    }

    public int getProcessingStatus() {
        return processingStatus;
    }

    public String getPocessingOpinions() {
        return pocessingOpinions;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public String getDisputeTypeName() {
        return disputeTypeName;
    }

    public String getImgUuids() {
        return imgUuids;
    }
}
