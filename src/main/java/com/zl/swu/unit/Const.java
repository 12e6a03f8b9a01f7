/*
 * Holds one shared string constant for other code to refer to.
 */
package com.zl.swu.unit;

public class Const {
    public static final String LOGIN_STATUS = "login_status";
}
