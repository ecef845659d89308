/*
 * Serializable group of AppFunction entries under a title. As a DisplayText, it offers that title
 * as its label to any DisplayText consumer.
 */
package com.velridex.fumen_android.bean;

import com.velridex.widget.wheel.DisplayText;

import java.io.Serializable;
import java.util.List;

public class AppData implements Serializable, DisplayText {
    private static final long serialVersionUID = 9178425834750558744L;

    private String tiltle;

    private List<AppFunction> datas;

    public String getTiltle() {
        return tiltle;
    }

    public void setTiltle(String tiltle) {
        this.tiltle = tiltle;
    }

    public List<AppFunction> getDatas() {
        return datas;
    }

    public void setDatas(List<AppFunction> datas) {
        this.datas = datas;
    }

    /**
     * Returns null when no title was set, because getTiltle passes the field through unchanged.
     */
    @Override
    public String displayText() {
        return getTiltle();
    }
}
