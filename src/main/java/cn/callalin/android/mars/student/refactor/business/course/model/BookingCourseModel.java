/*
 * Holds one booking-schedule response as plain getter/setter beans: the coach's id, name, avatar
 * and jiaxiaoName, then a list of days, each holding a list of classes. The outer class and the
 * class bean implement BaseModel, so either can be handed to an MVP view; the day bean does not.
 * All three are Serializable, so the whole tree can go into an Intent or Bundle as long as the
 * list implementations are Serializable too.
 */
package cn.callalin.android.mars.student.refactor.business.course.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 在线约课页的数据：教练（头部）和按天排的课程表，每天若干节课。
 */
public class BookingCourseModel implements BaseModel, Serializable {
    /**
     * A primitive, so it is 0 when the response leaves it out.
     */
    private long coachId;
    private String name;
    private String avatar;
    private String jiaxiaoName;
    /**
     * May be null when unset; readers walk it day by day, then class by class.
     */
    private List<DayScheduleListModel> dayScheduleList;

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public List<DayScheduleListModel> getDayScheduleList() {
        return dayScheduleList;
    }

    public void setDayScheduleList(List<DayScheduleListModel> dayScheduleList) {
        this.dayScheduleList = dayScheduleList;
    }

    /** 一天的课程：日期（毫秒）、可约节数和课程列表；没有课程即教练休息。 */
    public static class DayScheduleListModel implements Serializable {
        /**
         * The bean does no time-zone handling, so the reader's formatter decides which calendar
         * day a millisecond value shows as.
         */
        private long courseDate;
        /**
         * Taken as sent; nothing here ties it to how many classes in classList carry a bookable
         * statusCode.
         */
        private int bookingAbleNum;
        /**
         * A reader must handle both null and an empty list before iterating.
         */
        private List<ClassListModel> classList;

        public long getCourseDate() {
            return courseDate;
        }

        public void setCourseDate(long courseDate) {
            this.courseDate = courseDate;
        }

        public int getBookingAbleNum() {
            return bookingAbleNum;
        }

        public void setBookingAbleNum(int bookingAbleNum) {
            this.bookingAbleNum = bookingAbleNum;
        }

        public List<ClassListModel> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListModel> classList) {
            this.classList = classList;
        }

        /** 一节课：时段、科目、已约/上限人数、训练项目和状态（1 可约，10 已预约，12 待确认，其余不可约）。 */
        public static class ClassListModel implements BaseModel, Serializable {
            private long courseId;
            /**
             * Start and end are kept as the strings that were sent; no parsing or order check
             * happens here.
             */
            private String startTime;
            private String endTime;
            /**
             * subject is the numeric code and subjectName its display text; nothing here keeps the
             * two consistent.
             */
            private int subject;
            private String subjectName;
            /**
             * Both counts default to 0, and the bean does not check that bookCourseCount stays
             * within bookCourseLimit.
             */
            private int bookCourseCount;
            private int bookCourseLimit;
            private String trainDetailDesc;
            /**
             * Kept as a raw int; what each value means is decided by the code that reads it, not
             * here.
             */
            private int statusCode;

            public long getCourseId() {
                return courseId;
            }

            public void setCourseId(long courseId) {
                this.courseId = courseId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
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

            public String getTrainDetailDesc() {
                return trainDetailDesc;
            }

            public void setTrainDetailDesc(String trainDetailDesc) {
                this.trainDetailDesc = trainDetailDesc;
            }

            public int getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(int statusCode) {
                this.statusCode = statusCode;
            }
        }
    }
}
