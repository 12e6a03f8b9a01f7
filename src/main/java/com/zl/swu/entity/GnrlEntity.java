/*
 * A serializable holder of three strings, name, number and url, each with a plain getter and
 * setter and no checks.
 */
package com.zl.swu.entity;

import java.io.Serializable;

/**
 * A subject of the home page (mobile/getGnrlinfo).
 */
public class GnrlEntity implements Serializable {
    private String name;
    /**
     * number is a String, so it is kept as received and never parsed here.
     */
    private String number;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
