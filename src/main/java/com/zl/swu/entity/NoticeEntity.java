/*
 * Carries one notice as five Strings: a title, a creation time, a read status, an address and an
 * importance mark, each reached by its own getter and setter pair. Every field is a String, so
 * read status and importance stay in whatever text form they are set with. A field reads as null
 * until set.
 */
package com.zl.swu.entity;

import java.io.Serializable;

/**
 * A notice (mobile/getNotice).
 */
public class NoticeEntity implements Serializable {
    private String TITLE;
    private String CREATE_TIME;
    private String READ_STATUS;
    private String URL;
    private String IS_INPORTANT;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getREAD_STATUS() {
        return READ_STATUS;
    }

    public void setREAD_STATUS(String READ_STATUS) {
        this.READ_STATUS = READ_STATUS;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getIS_INPORTANT() {
        return IS_INPORTANT;
    }

    public void setIS_INPORTANT(String IS_INPORTANT) {
        this.IS_INPORTANT = IS_INPORTANT;
    }
}
