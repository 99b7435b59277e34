/*
 * Adds the exam-project list to what HomeModel already carries for one page load.
 */
package com.quarador.jiakao.android.main.model;

import java.util.List;

/** A load of the 科二/科三 page, with the exam projects it found. */
public class VideoHomeModel extends HomeModel {
    /**
     * Null until setExamProjects is called; the getter returns the very list instance that was
     * set.
     */
    private List<ExamProjectDetailModel> examProjects;

    public List<ExamProjectDetailModel> getExamProjects() {
        return examProjects;
    }

    public void setExamProjects(List<ExamProjectDetailModel> examProjects) {
        this.examProjects = examProjects;
    }
}
