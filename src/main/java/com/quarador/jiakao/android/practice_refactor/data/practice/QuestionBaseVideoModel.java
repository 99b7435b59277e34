/*
 * Mutable bean for a question's explaining video: the question it belongs to, the video address,
 * its cover and its title, filled by setters and read back by getters. The courseware and short
 * video models extend it with fields of their own.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A video explaining a question. */
public class QuestionBaseVideoModel implements BaseModel {
    /**
     * Stays 0, and the strings null, until a setter is called.
     */
    private int questionId;
    private String videoUrl;
    private String coverUrl;
    private String title;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
