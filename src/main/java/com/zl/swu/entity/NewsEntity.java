/*
 * Holds one news item as three Strings (a title, a time and an address), each with a getter and
 * setter and no other logic. All three stay null until set.
 */
package com.zl.swu.entity;

import java.io.Serializable;

/**
 * A news item (mobile/newsCrawls).
 */
public class NewsEntity implements Serializable {
    private String TITLE;
    private String TIME;
    private String URL;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
