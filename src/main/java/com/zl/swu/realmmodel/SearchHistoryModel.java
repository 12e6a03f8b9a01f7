/*
 * Holds one search as two Strings: the searched text and its time. RealmHelper copies both values
 * into and out of table columns with the same names, searchContent and searchTime.
 */
package com.zl.swu.realmmodel;

import java.io.Serializable;

/**
 * One saved search, kept by RealmHelper.
 */
public class SearchHistoryModel implements Serializable {
    private String searchContent;
    private String searchTime;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
