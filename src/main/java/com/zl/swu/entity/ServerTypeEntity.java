/*
 * Holds a category as two Strings, ID and NAME, each with a getter and setter. Both stay null
 * until set.
 */
package com.zl.swu.entity;

import java.io.Serializable;

/**
 * An app category (mobile/myAppClassify).
 */
public class ServerTypeEntity implements Serializable {
    private String ID;
    private String NAME;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
