/*
 * Bottom wheel picker filled with four fixed reminder options keyed "0" to "3": remind on every
 * door opening, or remind when the door has not opened within one, two or three days.
 */
package com.velridex.fumen_android.widget.dialog;

import android.content.Context;

import com.velridex.fumen_android.bean.WheelData;
import com.velridex.widget.wheel.BottomWheelDialog;

import java.util.ArrayList;
import java.util.List;

public class CareStarDialog extends BottomWheelDialog<WheelData> {

    /**
     * Static, so it is shared by every instance and filled once when the class loads.
     */
    private static final List<WheelData> data = new ArrayList<>();

    static {
        data.add(new WheelData("0", "每次开门提示我"));
        data.add(new WheelData("1", "一天内未开门提示我"));
        data.add(new WheelData("2", "两天内未开门提示我"));
        data.add(new WheelData("3", "三天内未开门提示我"));
    }

    public CareStarDialog(Context context) {
        super(context);
        setData(data);
    }
}
