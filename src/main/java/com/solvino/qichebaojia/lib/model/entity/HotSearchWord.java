/*
 * Pairs a searched word with the address a tap on it opens. Both fields start null and are set
 * only by the setters, with no checks.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A search word people often look for, and where a tap goes. */
public class HotSearchWord implements Serializable {
    private String word;
    private String actionUrl;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
