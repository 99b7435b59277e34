/*
 * Plain data holder for one booking that implements the framework's BaseModel so it can be passed
 * to MVP presenters. Every field is private and has its own getter and setter, which store or
 * return the value unchanged with no checks. Unset fields keep Java defaults: 0, false or null.
 * The nested CourseLimitStrategy groups three integer bounds and is held by reference, so it stays
 * null until a caller sets one.
 */
package cn.callalin.android.mars.student.refactor.business.course.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class BookingResultModel implements BaseModel {

    /**
     * Ids are longs that default to 0, so nothing here tells a real id of 0 apart from one that
     * was never set.
     */
    private long bookId;
    private long courseId;

    private long coachId;
    private String coachName;
    private String coachPhone;

    /**
     * The numeric subject and its display name are set separately, and nothing here keeps them
     * consistent with each other.
     */
    private int subject;
    private String subjectName;

    private int confirmStatus; // 预约状态
    private String statusName; // 状态名称

    /**
     * Date and time are kept as raw strings with no parsing, so their format is whatever the
     * caller stored.
     */
    private String date; // 上课日期
    private String time; // 上课时间

    /**
     * Held as a String rather than a boolean, so its values are not limited to true and false, and
     * it is null until set.
     */
    private String finished; // 是否已完成

    private boolean canCancel; // 是否可取消
    private boolean canDianping; // 是否可点评
    /**
     * Count and limit are independent ints, and nothing here enforces count <= limit.
     */
    private int bookCourseCount;
    private int bookCourseLimit;
    /**
     * Null until setCourseLimitStrategy is called, so readers must null-check the result of
     * getCourseLimitStrategy.
     */
    private CourseLimitStrategy courseLimitStrategy;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachPhone() {
        return coachPhone;
    }

    public void setCoachPhone(String coachPhone) {
        this.coachPhone = coachPhone;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    /**
     * The boolean getters use the JavaBeans "is" prefix, so the bean properties are canCancel and
     * canDianping.
     */
    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isCanDianping() {
        return canDianping;
    }

    public void setCanDianping(boolean canDianping) {
        this.canDianping = canDianping;
    }

    public int getBookCourseCount() {
        return bookCourseCount;
    }

    public void setBookCourseCount(int bookCourseCount) {
        this.bookCourseCount = bookCourseCount;
    }

    public int getBookCourseLimit() {
        return bookCourseLimit;
    }

    public void setBookCourseLimit(int bookCourseLimit) {
        this.bookCourseLimit = bookCourseLimit;
    }

    public CourseLimitStrategy getCourseLimitStrategy() {
        return courseLimitStrategy;
    }

    public void setCourseLimitStrategy(CourseLimitStrategy courseLimitStrategy) {
        this.courseLimitStrategy = courseLimitStrategy;
    }

    /**
     * Static nested class, so it can be created without an enclosing booking. Max, min and step
     * are stored as given, with no check that min <= max or that step is positive.
     */
    public static class CourseLimitStrategy{

        private int maxCount;

        private int minCount;

        private int stepCount;

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        public int getMinCount() {
            return minCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public int getStepCount() {
            return stepCount;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }
    }


}
