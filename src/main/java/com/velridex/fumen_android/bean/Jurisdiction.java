/*
 * Serializable type with no fields; its serialVersionUID keeps stored instances compatible.
 */
package com.velridex.fumen_android.bean;

import java.io.Serializable;

/**
 * Row of the jurisdiction list; the screen shows no field of it yet.
 */
public class Jurisdiction implements Serializable {

    private static final long serialVersionUID = 1549969318545999063L;

}
