/*
 * Pairs a series with its owners' score. The score is kept as text, as received, so nothing here
 * parses or formats it.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A series with its owners' score, e.g. one recommended beside a comparison. */
public class SerialAndScoreEntity implements Serializable {
    private SerialEntity serial;
    private String score;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
