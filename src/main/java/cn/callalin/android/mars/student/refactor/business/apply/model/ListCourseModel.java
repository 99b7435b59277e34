package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The courses of a school or coach.
 */
public class ListCourseModel implements Serializable {

    /**
     * One course.
     */
    public static class CourseItemModel implements Serializable {
    }
}
