/*
 * Groups series for an index screen: each group carries a display name, the index letter it sits
 * under and its AudioSerial entries, each pairing a SerialEntity with a count. All fields start
 * null or 0 and are set only through setters.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/** Series with spoken reviews under one letter of the series index. */
public class AudioSerialGroup implements Serializable {
    private String groupName;
    private String firstLetter;
    /**
     * Null until setItemList is called; no method here builds an empty list.
     */
    private List<AudioSerial> itemList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<AudioSerial> getItemList() {
        return itemList;
    }

    public void setItemList(List<AudioSerial> itemList) {
        this.itemList = itemList;
    }

    /** A series and how many spoken reviews it has. */
    public static class AudioSerial implements Serializable {
        private SerialEntity serial;
        /**
         * A plain int taken as given; nothing here checks it against an actual number of Audio
         * entries.
         */
        private int audioCount;

        public SerialEntity getSerial() {
            return serial;
        }

        public void setSerial(SerialEntity serial) {
            this.serial = serial;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }
    }
}
