/*
 * Serializable carrier handed to the write-comment screen, with a plain getter and setter for each
 * field. Anything left unset keeps the Java default: the place tokens and name stay null, the
 * topic ids stay 0, and the image flag stays false.
 */
package cn.callalin.android.mars.student.ui.vo;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * What a comment is written about, handed to the write-comment screen: the place token and topic
 * id (school or coach id), optional parent place and topic, the name shown as the title, and
 * whether the screen opens on the image picker.
 */
public class ExtraCommentData implements Serializable, BaseModel {
    private String placeToken;
    private long topicId;
    private String parentPlaceToken;
    private long parentTopicId;
    private String name;
    /**
     * False unless set, so by default the screen opens without the picker.
     */
    private boolean toSendImage;

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public long getParentTopicId() {
        return parentTopicId;
    }

    public void setParentTopicId(long parentTopicId) {
        this.parentTopicId = parentTopicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isToSendImage() {
        return toSendImage;
    }

    public void setToSendImage(boolean toSendImage) {
        this.toSendImage = toSendImage;
    }
}
