/*
 * Holds one abbreviation row (id, shortform, fullform and category) as DB_Manager builds it from
 * the Abbreviations table. Being Serializable, an instance can be put into an Intent extra or a
 * Bundle.
 */
package com.evrenia.abbreviations.dataobject;

import java.io.Serializable;

public class Abbreviationdata implements Serializable {
    private int id;
    private String shortform;
    private String fullform;
    private String category;

    public Abbreviationdata(int id, String shortform, String fullform, String category) {
        this.id = id;
        this.shortform = shortform;
        this.fullform = fullform;
        this.category = category;
    }

    /**
     * Sets only the id; shortform, fullform and category stay null until their setters are called.
     */
    public Abbreviationdata(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullform() {
        return fullform;
    }

    public void setFullform(String fullform) {
        this.fullform = fullform;
    }

    public String getShortform() {
        return shortform;
    }

    public void setShortform(String shortform) {
        this.shortform = shortform;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
