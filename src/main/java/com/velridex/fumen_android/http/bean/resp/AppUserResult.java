/*
 * Response holding an OrderUser and two lists, unit records and walk-with users. Neither list
 * getter returns null: on the first read of an unset field, each getter creates an empty list and
 * stores it in the field. Items a caller adds to the returned list therefore stay in this object.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.bean.WalkUserInfo;
import com.velridex.library.http.bean.BaseHttpBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppUserResult extends BaseHttpBean {

    private static final long serialVersionUID = 3155349480409038697L;

    private OrderUser order;

    public OrderUser getOrder() {
        return order;
    }

    public void setOrder(OrderUser order) {
        this.order = order;
    }

    private List<UnitRecord2> unitRecord;

    /**
     * Storing the new list matters: after setUnitRecord(null), the next read makes and keeps a
     * fresh empty list, not a throwaway one.
     */
    public List<UnitRecord2> getUnitRecord() {
        if (unitRecord == null)
            unitRecord = new ArrayList<>();
        return unitRecord;
    }

    public void setUnitRecord(List<UnitRecord2> unitRecord) {
        this.unitRecord = unitRecord;
    }

    private List<WalkUserInfo> personWalkWith;

    public List<WalkUserInfo> getPersonWalkWith() {
        if (personWalkWith == null)
            personWalkWith = new ArrayList<>();
        return personWalkWith;
    }

    public void setPersonWalkWith(List<WalkUserInfo> personWalkWith) {
        this.personWalkWith = personWalkWith;
    }

    /**
     * This nested type is separate from the top-level UnitRecordItem in this package. A plain
     * UnitRecordItem reference in other files of the package names the top-level class, not this
     * one.
     */
    public static class UnitRecordItem implements Serializable {

        private static final long serialVersionUID = 5311306285101625253L;

        private int number;

        private int time;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

    }

}
