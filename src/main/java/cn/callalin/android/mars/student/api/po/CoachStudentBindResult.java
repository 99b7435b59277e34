/*
 * Carries the answer to a coach bind as a serializable bean: an int status and a nested
 * StudentCoach with the coach's id and its jiaxiao and city fields.
 * CoachBindManagerImpl.onBindResult receives one and hands it unchanged to the view. The nested
 * class is static and Serializable too, so the result serializes whole, coach included.
 */
package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * The server's answer to binding a student to a coach: status 0 a new binding, 1 a changed one,
 * and the bound coach with the school it teaches at.
 */
public class CoachStudentBindResult implements Serializable {
    /**
     * Reads 0 until set, so an unset result looks the same as a new binding.
     */
    private int status;
    /**
     * Null until set; the getter returns this same instance, so changes made through it show in
     * the result.
     */
    private StudentCoach studentCoach;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public StudentCoach getStudentCoach() {
        return studentCoach;
    }

    public void setStudentCoach(StudentCoach studentCoach) {
        this.studentCoach = studentCoach;
    }

    /** The bound coach and its school. */
    public static class StudentCoach implements Serializable {
        /**
         * The StudentCoach's own id, 0 until set.
         */
        private long id;
        private long jiaxiaoId;
        private String jiaxiao;
        private String jiaxiaoCode;
        private String cityCode;
        private String cityName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getJiaxiaoId() {
            return jiaxiaoId;
        }

        public void setJiaxiaoId(long jiaxiaoId) {
            this.jiaxiaoId = jiaxiaoId;
        }

        public String getJiaxiao() {
            return jiaxiao;
        }

        public void setJiaxiao(String jiaxiao) {
            this.jiaxiao = jiaxiao;
        }

        public String getJiaxiaoCode() {
            return jiaxiaoCode;
        }

        public void setJiaxiaoCode(String jiaxiaoCode) {
            this.jiaxiaoCode = jiaxiaoCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
