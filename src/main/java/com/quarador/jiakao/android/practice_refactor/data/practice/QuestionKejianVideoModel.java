package com.quarador.jiakao.android.practice_refactor.data.practice;

/** A courseware lecture video that explains a question. */
public class QuestionKejianVideoModel extends QuestionBaseVideoModel {
    private long lectureId;

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }
}
