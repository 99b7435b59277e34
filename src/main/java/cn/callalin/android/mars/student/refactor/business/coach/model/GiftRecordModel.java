/*
 * Holds one gift record as plain fields: who got it (coachId, coachName), what it was (giftName,
 * money), when (createTime) and the coach's answer (reply). It does no checks or conversion, so
 * every getter returns what its setter last stored, and unset fields stay 0 or null. Being
 * Serializable, it can travel in a Bundle or an Intent extra.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 打赏记录：one gift the student gave a coach, with the coach's reply.
 */
public class GiftRecordModel implements Serializable, BaseModel {
    private long coachId;
    private String coachName;
    private String giftName;
    /**
     * Kept exactly as received; no unit or currency is applied here.
     */
    private int money;
    private long createTime;
    private String reply;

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

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
