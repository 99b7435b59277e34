/*
 * Groups a school's introduction into five nested sections, each its own Serializable holder
 * reached through the outer getters. Every boolean defaults to false and every count to 0, so an
 * absent field reads as no or zero. An absent section is null and must be checked before its
 * fields are read. The section flags use get-prefixed getters that pair by name with their
 * setters.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.comment.model.Image;

/**
 * 驾校介绍：scale, facilities, exam qualifications, shuttle bus and extra services; a section the
 * server leaves out stays null.
 */
public class SchoolIntroModel implements Serializable {
    /**
     * Each section may be null on its own; a caller must null-check the one it reads.
     */
    private Scale scale;
    private Facility facility;
    private Exam exam;
    private ShuttleBus shuttleBus;
    private Extra extra;

    public Scale getScale() {
        return scale;
    }

    public void setScale(Scale scale) {
        this.scale = scale;
    }

    public Facility getFacility() {
        return facility;
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    public Exam getExam() {
        return exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public ShuttleBus getShuttleBus() {
        return shuttleBus;
    }

    public void setShuttleBus(ShuttleBus shuttleBus) {
        this.shuttleBus = shuttleBus;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Coach and student counts, defaulting to 0; JiaXiaoDetail holds its own coachCount and
     * studentCount, and nothing keeps the two in step.
     */
    public static class Scale implements Serializable {
        private int coachCount;
        private int studentCount;

        public int getCoachCount() {
            return coachCount;
        }

        public void setCoachCount(int coachCount) {
            this.coachCount = coachCount;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }
    }

    /**
     * Seven independent facility flags; false means either absent or not reported, since there is
     * no third state.
     */
    public static class Facility implements Serializable {
        private boolean diningHall;
        private boolean freeWifi;
        private boolean shop;
        private boolean storageBox;
        private boolean netBar;
        private boolean cafe;
        private boolean bathroom;

        public boolean getDiningHall() {
            return diningHall;
        }

        public void setDiningHall(boolean diningHall) {
            this.diningHall = diningHall;
        }

        public boolean getFreeWifi() {
            return freeWifi;
        }

        public void setFreeWifi(boolean freeWifi) {
            this.freeWifi = freeWifi;
        }

        public boolean getShop() {
            return shop;
        }

        public void setShop(boolean shop) {
            this.shop = shop;
        }

        public boolean getStorageBox() {
            return storageBox;
        }

        public void setStorageBox(boolean storageBox) {
            this.storageBox = storageBox;
        }

        public boolean getNetBar() {
            return netBar;
        }

        public void setNetBar(boolean netBar) {
            this.netBar = netBar;
        }

        public boolean getCafe() {
            return cafe;
        }

        public void setCafe(boolean cafe) {
            this.cafe = cafe;
        }

        public boolean getBathroom() {
            return bathroom;
        }

        public void setBathroom(boolean bathroom) {
            this.bathroom = bathroom;
        }
    }

    /**
     * Two exam flags, hasOwnExamField and kemu34OneDay, both false by default.
     */
    public static class Exam implements Serializable {
        private boolean hasOwnExamField;
        private boolean kemu34OneDay;

        /**
         * Like every boolean getter in these sections, it uses the get prefix, matching its
         * setter's name.
         */
        public boolean getHasOwnExamField() {
            return hasOwnExamField;
        }

        public void setHasOwnExamField(boolean hasOwnExamField) {
            this.hasOwnExamField = hasOwnExamField;
        }

        public boolean getKemu34OneDay() {
            return kemu34OneDay;
        }

        public void setKemu34OneDay(boolean kemu34OneDay) {
            this.kemu34OneDay = kemu34OneDay;
        }
    }

    /**
     * The flag and the picture list are set separately: hasShuttleBus may be true with a null or
     * empty list, or false while pictures are present. JiaXiaoDetail keeps a separate
     * shuttleBusList of the same Image type.
     */
    public static class ShuttleBus implements Serializable {
        private boolean hasShuttleBus;
        /**
         * The getter returns the held list itself; null when never set.
         */
        private List<Image> shuttleBusList;

        public boolean getHasShuttleBus() {
            return hasShuttleBus;
        }

        public void setHasShuttleBus(boolean hasShuttleBus) {
            this.hasShuttleBus = hasShuttleBus;
        }

        public List<Image> getShuttleBusList() {
            return shuttleBusList;
        }

        public void setShuttleBusList(List<Image> shuttleBusList) {
            this.shuttleBusList = shuttleBusList;
        }
    }

    /**
     * Two extra-service flags, installment and residencePermitAgent, each false unless set.
     */
    public static class Extra implements Serializable {
        private boolean installment;
        private boolean residencePermitAgent;

        /**
         * Reads false both when the service is absent and when the response omitted it.
         */
        public boolean getInstallment() {
            return installment;
        }

        public void setInstallment(boolean installment) {
            this.installment = installment;
        }

        public boolean getResidencePermitAgent() {
            return residencePermitAgent;
        }

        public void setResidencePermitAgent(boolean residencePermitAgent) {
            this.residencePermitAgent = residencePermitAgent;
        }
    }
}
