/*
 * Carries a single boolean as a nested part of a school's detail and is Serializable along with
 * it; a fresh instance reads false until setChewangStudent is called.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * Whether the signed-in user studies at this school as a B-side (chewang) student.
 */
public class ChewangStudentInfo implements Serializable {
    private boolean chewangStudent;

    public boolean isChewangStudent() {
        return chewangStudent;
    }

    public void setChewangStudent(boolean chewangStudent) {
        this.chewangStudent = chewangStudent;
    }

}
