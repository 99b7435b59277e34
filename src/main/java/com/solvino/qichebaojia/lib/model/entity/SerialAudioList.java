/*
 * Joins a series summary, typed as AudioSerialGroup.AudioSerial, with a list of its Audio items,
 * so one row can show the series and its first reviews together. Both values are stored as set,
 * with no copying or trimming.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/** A series the user may like, with its review count and its first spoken reviews. */
public class SerialAudioList implements Serializable {
    private AudioSerialGroup.AudioSerial serialAudioSummary;
    private List<Audio> audioList;

    public AudioSerialGroup.AudioSerial getSerialAudioSummary() {
        return serialAudioSummary;
    }

    public void setSerialAudioSummary(AudioSerialGroup.AudioSerial serialAudioSummary) {
        this.serialAudioSummary = serialAudioSummary;
    }

    public List<Audio> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
    }
}
