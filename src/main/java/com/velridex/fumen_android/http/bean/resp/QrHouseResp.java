/*
 * Response holding names and ids for a complex and a building, its own name and id, and a list of
 * Tree nodes under houseTree. Each field is exposed through a plain getter and setter.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class QrHouseResp extends BaseHttpBean {

    private static final long serialVersionUID = 7817585657378425089L;

    /**
     * amComplexId is a String while amBuildingId is a primitive long. An unset building id
     * therefore reads 0, but an unset complex id reads null.
     */
    private String amComplexId;
    private String amComplexName;
    private long amBuildingId;
    private String amBuildingName;
    /**
     * Returned as stored, so it is null when unset, with no copy made.
     */
    private List<Tree> houseTree;
    private String name;
    private String id;

    public String getAmComplexId() {
        return amComplexId;
    }

    public void setAmComplexId(String amComplexId) {
        this.amComplexId = amComplexId;
    }

    public String getAmComplexName() {
        return amComplexName;
    }

    public void setAmComplexName(String amComplexName) {
        this.amComplexName = amComplexName;
    }

    public long getAmBuildingId() {
        return amBuildingId;
    }

    public void setAmBuildingId(long amBuildingId) {
        this.amBuildingId = amBuildingId;
    }

    public String getAmBuildingName() {
        return amBuildingName;
    }

    public void setAmBuildingName(String amBuildingName) {
        this.amBuildingName = amBuildingName;
    }

    public List<Tree> getHouseTree() {
        return houseTree;
    }

    public void setHouseTree(List<Tree> houseTree) {
        this.houseTree = houseTree;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
