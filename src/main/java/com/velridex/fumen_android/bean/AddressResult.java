/*
 * HTTP response bean that adds a complexTree list of Community entries to BaseHttpBean; the getter
 * returns null when the field was never set.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class AddressResult extends BaseHttpBean {

    private List<Community> complexTree;


    public List<Community> getComplexTree() {
        return complexTree;
    }

    public void setComplexTree(List<Community> complexTree) {
        this.complexTree = complexTree;
    }
}
