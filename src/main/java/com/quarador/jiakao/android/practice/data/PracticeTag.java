/*
 * Holds a knowledge point's id and label. Both are fixed at construction.
 */
package com.quarador.jiakao.android.practice.data;

/** A knowledge point of the bank that questions are tagged with. */
public class PracticeTag {
    private final int tagId;
    private final String label;

    public PracticeTag(int tagId, String label) {
        this.tagId = tagId;
        this.label = label;
    }

    public int getTagId() {
        return tagId;
    }

    public String getLabel() {
        return label;
    }
}
