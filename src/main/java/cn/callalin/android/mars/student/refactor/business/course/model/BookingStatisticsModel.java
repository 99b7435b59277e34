/*
 * Carries the booking statistics response as getter/setter beans: overall practiceTimes and
 * practiceHour, an explain text, and one KemuModel per subject. Only the outer class implements
 * BaseModel, while both classes are Serializable so the whole object can travel in an Intent or
 * Bundle.
 */
package cn.callalin.android.mars.student.refactor.business.course.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 约课统计：练车总次数和总学时，每个科目的次数、学时和要求学时，以及统计说明。
 */
public class BookingStatisticsModel implements BaseModel, Serializable {
    private int practiceTimes;
    /**
     * Hours are whole ints. Nothing here checks them against practiceTimes or against the sum of
     * the per-subject figures.
     */
    private int practiceHour;
    private String explain;
    /**
     * May be null when unset; each element carries one subject's figures.
     */
    private List<KemuModel> kemuList;

    public int getPracticeTimes() {
        return practiceTimes;
    }

    public void setPracticeTimes(int practiceTimes) {
        this.practiceTimes = practiceTimes;
    }

    public int getPracticeHour() {
        return practiceHour;
    }

    public void setPracticeHour(int practiceHour) {
        this.practiceHour = practiceHour;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<KemuModel> getKemuList() {
        return kemuList;
    }

    public void setKemuList(List<KemuModel> kemuList) {
        this.kemuList = kemuList;
    }

    /** 一个科目的统计。 */
    public static class KemuModel implements Serializable {
        private int subject;
        private String subjectName;
        private int times;
        private int hour;
        /**
         * The required hours for the subject. With hour 8 and requireNum 12, a reader would show 8
         * of 12; this bean never compares the two fields.
         */
        private int requireNum;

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

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getRequireNum() {
            return requireNum;
        }

        public void setRequireNum(int requireNum) {
            this.requireNum = requireNum;
        }
    }
}
