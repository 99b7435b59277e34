/*
 * Carries what a share card needs: the QR code image address, a flag for a school or a coach, and
 * the detail of whichever one it is. It is Serializable, so the card's data can be handed to
 * another screen whole.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The share card of a school or a coach: the QR code leading to it and what the card shows of it.
 */
public class TwoDimenCodeModel implements Serializable, BaseModel {
    private String qrCodeUrl;
    /**
     * Nothing in this class ties this flag to which of jiaxiao and coach is filled, so whoever
     * builds the model must keep them consistent.
     */
    private boolean school;
    private JiaXiaoDetail jiaxiao;
    private CoachDetailModel coach;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public boolean isSchool() {
        return school;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

    public JiaXiaoDetail getJiaxiao() {
        return jiaxiao;
    }

    public void setJiaxiao(JiaXiaoDetail jiaxiao) {
        this.jiaxiao = jiaxiao;
    }

    public CoachDetailModel getCoach() {
        return coach;
    }

    public void setCoach(CoachDetailModel coach) {
        this.coach = coach;
    }
}
