/*
 * Plain serialisable bean for one spoken review, filled and read through getters and setters, with
 * no checks or derived values.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A spoken car review. */
public class Audio implements Serializable {
    private long id;
    private String title;
    private String playUrl;
    /**
     * An int whose unit the class does not fix; it is stored and returned as given.
     */
    private int duration;
    private long playCount;
    /**
     * Holds a WeMedia object, which stays null until setWeMedia is called.
     */
    private WeMedia weMedia;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public WeMedia getWeMedia() {
        return weMedia;
    }

    public void setWeMedia(WeMedia weMedia) {
        this.weMedia = weMedia;
    }
}
