/*
 * Holds one server entry as plain fields with getters and setters, Serializable for Bundle or
 * Intent transport. Compared with ServerAppEntity, it keeps RN as a String and has no DFBS,
 * twoJump or UPDATE_TIME fields. It therefore cannot carry the flags UserAdapter uses to choose
 * how an entry opens.
 */
package com.zl.swu.entity;

import java.io.Serializable;

public class ServerEntity implements Serializable {

    private String FAVOURITE_STATUS;
    private int OPEN_TYPE;
    private String ID;
    /**
     * Stored as text, unlike the int RN of ServerAppEntity, so values cannot be copied across
     * without conversion.
     */
    private String RN;
    private String TYPE;
    private String URL;
    private String ICONS;
    private String NAME;
    private String CLASSIFY;
    /**
     * Grouping letter; nothing in this class checks that it is non-empty.
     */
    private String letter;

    public String getFAVOURITE_STATUS() {
        return FAVOURITE_STATUS;
    }

    public void setFAVOURITE_STATUS(String FAVOURITE_STATUS) {
        this.FAVOURITE_STATUS = FAVOURITE_STATUS;
    }

    public int getOPEN_TYPE() {
        return OPEN_TYPE;
    }

    public void setOPEN_TYPE(int OPEN_TYPE) {
        this.OPEN_TYPE = OPEN_TYPE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getICONS() {
        return ICONS;
    }

    public void setICONS(String ICONS) {
        this.ICONS = ICONS;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCLASSIFY() {
        return CLASSIFY;
    }

    public void setCLASSIFY(String CLASSIFY) {
        this.CLASSIFY = CLASSIFY;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

}
