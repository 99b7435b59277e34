/*
 * Holds one comment submission as plain properties. Each property has a getter and a setter that
 * store and return the value unchanged, and nothing is checked, trimmed or derived. In particular
 * avgScore is never computed from score1, score2 and score3, so a caller that wants them to match
 * must set it itself. Implementing Serializable lets an instance go through Java serialization,
 * and every field is a String or a primitive.
 */
package cn.callalin.android.mars.student.manager.to;

import java.io.Serializable;

/**
 * A comment as it is sent to the comment service: who writes it, about what, the scores, text,
 * tags, images and aspects (JSON strings).
 */
public class CommentSendPost implements Serializable {
    /**
     * Both stay null until set.
     */
    private String userId;
    private String authToken;
    /**
     * Place tokens come as a parent and a child pair, as do the topics below; an unset token reads
     * back as null.
     */
    private String parentPlaceToken;
    private String placeToken;
    /**
     * Topic ids are longs, so an unset one reads back as 0 rather than null.
     */
    private long parentTopic;
    private long topic;
    private String content;
    /**
     * Both flags default to false; their getters use the get prefix rather than is.
     */
    private boolean studentDianping;
    private boolean anonymity;
    /**
     * Scores read back as 0 when never set, and no range is enforced here.
     */
    private int score1;
    private int score2;
    private int score3;
    private int avgScore;
    /**
     * These three are stored as given, with no parsing or validation of their JSON text.
     */
    private String tags;
    private String images;
    private String moreComments;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public long getParentTopic() {
        return parentTopic;
    }

    public void setParentTopic(long parentTopic) {
        this.parentTopic = parentTopic;
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getStudentDianping() {
        return studentDianping;
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public boolean getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public int getScore1() {
        return score1;
    }

    public void setScore1(int score1) {
        this.score1 = score1;
    }

    public int getScore2() {
        return score2;
    }

    public void setScore2(int score2) {
        this.score2 = score2;
    }

    public int getScore3() {
        return score3;
    }

    public void setScore3(int score3) {
        this.score3 = score3;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getMoreComments() {
        return moreComments;
    }

    public void setMoreComments(String moreComments) {
        this.moreComments = moreComments;
    }
}
