/*
 * Holds one gift as plain fields with getters and setters, and nothing is checked or computed.
 * GiftPagerAdapter's presenters flip selected and onGiftTapped clears it on the previous gift. The
 * flag therefore lives on the shared object the pager re-renders its cells from.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 礼物：one gift a student can give a coach, as the gift list answers it. The coach fields are
 * filled in on the reward screen before the gift is sent; selected is the reward screen's choice.
 */
public class GiftModel implements Serializable, BaseModel {
    private long id;
    private String name;
    private String imageUrl;
    private String shareImageUrl;
    /** Price in yuan; 0 for a free gift. */
    private int money;
    /** Whether the gift is paid for (through the pay dialog) rather than sent free. */
    private boolean charge;
    /**
     * coachId and coachName stay 0 and null on a listed gift until they are set.
     */
    private long coachId;
    private String coachName;
    /**
     * Java serialization carries this flag too, so a serialized gift keeps its selection state.
     */
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * A boolean getter named getCharge rather than isCharge; Kotlin still sees it as the property
     * charge.
     */
    public boolean getCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
