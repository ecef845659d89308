/*
 * Response body of one work-order page; getOrders returns the stored list, or null when it is
 * absent.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * One page of work orders.
 */
public class OrderResult extends BaseHttpBean {

    private static final long serialVersionUID = -3664740329586794964L;

    private List<OrderUser> orders;

    public List<OrderUser> getOrders() {
        return orders;
    }
}
