/*
 * Extends the base video bean with a courseware lecture's own identifiers and display fields, all
 * plain mutable properties. Ids from the lecture side are long while id and projectId are int, so
 * values must fit those widths.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice;

/** A courseware lecture video that explains a question: the lecture, its chapter and project, and its cover. */
public class QuestionKejianVideoModel extends QuestionBaseVideoModel {
    private long lectureId;
    /**
     * An id of its own beside the inherited questionId; nothing here ties the two together.
     */
    private int id;
    private long chapterId;
    private int projectId;
    private String subTitle;
    /**
     * Held apart from the inherited coverUrl; neither setter copies into the other.
     */
    private String imageUrl;

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
