/*
 * Serializable record for one feedback entry: status, title, id, two type strings, a description,
 * a time and image UUIDs. Each field has a plain getter and setter, and none of them checks its
 * input.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

public class GetQmFeedbackRecord implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7205197034774295593L;

    /**
     * Primitive int, so a value that was never set reads as 0, which callers cannot tell apart
     * from a real 0 status.
     */
    private int processingStatus;

    private String title;

    private long id;

    private String disputeType;

    private String problemType;

    private String faultDescription;

    private long faultTime;

    /**
     * Held as one String despite the plural name. This class does no splitting into separate
     * UUIDs.
     */
    private String imgUuids;

    public int getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(int processingStatus) {
        this.processingStatus = processingStatus;
    }

    public String getDisputeType() {
        return disputeType;
    }

    public void setDisputeType(String disputeType) {
        this.disputeType = disputeType;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public long getFaultTime() {
        return faultTime;
    }

    public void setFaultTime(long faultTime) {
        this.faultTime = faultTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUuids() {
        return imgUuids;
    }

    public void setImgUuids(String imgUuids) {
        this.imgUuids = imgUuids;
    }

}
