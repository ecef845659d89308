/*
 * Serializable class with no fields, only a fixed serialVersionUID.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

public class OrderPolicePeople implements Serializable {
    private static final long serialVersionUID = -1687053052336551944L;

}
