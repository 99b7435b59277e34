/*
 * Adds a short video's own id and cover image to the base video bean, kept beside the inherited
 * questionId and coverUrl without linking them.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice;

/** A short video explaining a question: its id and cover image. */
public class QuestionShortVideoModel extends QuestionBaseVideoModel {
    private int id;
    private String videoImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }
}
