/*
 * Two constant arrays of single-character strings that differ only in their last element.
 */
package com.zl.swu.unit;

public class MatrixUtil {
    public final static String[] CA ={"K","E","Y","_","A"};
    public final static String[] CB ={"K", "E", "Y", "_", "B"};
}
