/*
 * Holds a user's details as five String fields, each with a getter and setter and no other logic.
 * The accessor names mirror the field names exactly (getXm for xm, getDwmc for dwmc), so renaming
 * a field means renaming its accessor pair too.
 */
package com.zl.swu.entity;

import java.io.Serializable;

/**
 * The user's personal information (mobile/personalInformation).
 */
public class ProfileEntity implements Serializable {
    private String xm;
    private String xgh;
    private String xb;
    private String dwmc;
    private String role;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXgh() {
        return xgh;
    }

    public void setXgh(String xgh) {
        this.xgh = xgh;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
