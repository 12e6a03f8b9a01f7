/*
 * Holds one activity record's title, image URL, ID, content URL, type and a current-time value,
 * all as plain strings with getters and setters. Serializable, so an instance can travel in an
 * Intent extra or Bundle.
 */
package com.zl.swu.entity;

import java.io.Serializable;

public class ActiveEntity implements Serializable {
    private String TITLE;
    private String IMG_URL;
    private String ID;
    private String CONTENT_URL;
    private String TYPE;
    /**
     * Stored as text; nothing here parses or checks the time format.
     */
    private String currentTime;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setIMG_URL(String IMG_URL) {
        this.IMG_URL = IMG_URL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCONTENT_URL() {
        return CONTENT_URL;
    }

    public void setCONTENT_URL(String CONTENT_URL) {
        this.CONTENT_URL = CONTENT_URL;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
