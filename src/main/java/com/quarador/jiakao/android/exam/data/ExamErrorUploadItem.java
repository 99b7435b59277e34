/*
 * Holds one tag id, tag name and error rate. The setters return this, so an item can be built in
 * one chained expression.
 */
package com.quarador.jiakao.android.exam.data;

/** One knowledge point's error rate in a handed-in exam, as it is uploaded. */
public class ExamErrorUploadItem {
    private int tagId;
    private String tagName;
    private float errorRate;

    public int getTagId() {
        return tagId;
    }

    public ExamErrorUploadItem setTagId(int tagId) {
        this.tagId = tagId;
        return this;
    }

    public String getTagName() {
        return tagName;
    }

    public ExamErrorUploadItem setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    public float getErrorRate() {
        return errorRate;
    }

    public ExamErrorUploadItem setErrorRate(float errorRate) {
        this.errorRate = errorRate;
        return this;
    }
}
