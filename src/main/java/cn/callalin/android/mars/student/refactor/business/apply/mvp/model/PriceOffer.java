/*
 * Plain holder for one offer: getters and setters over its fields, with no logic of its own. An
 * offer describes either a school or a coach, with refIdType telling which, and it is the
 * placeholder row instead when type is 1. It also carries the courses offered and a selected flag,
 * so the choice made on a row is kept on the model itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.util.List;

import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One school's or coach's price answer to an inquiry.
 */
public class PriceOffer implements BaseModel {
    /** 1 marks the placeholder row shown when there is no offer. */
    private int type;
    /** A RefIdType ordinal: whether the offer comes from a school or a coach. */
    private int refIdType;
    /**
     * Both ids are plain longs that default to 0, so an offer that names only a school or only a
     * coach reads 0 for the other id.
     */
    private long jiaxiaoId;
    private long coachId;
    private String name;
    private String logo;
    private String avatar;
    private String jiaxiaoName;
    /**
     * These are raw ints as received; nothing in this class interprets their values.
     */
    private int certificationStatus;
    private int teachAge;
    private int goldCoach;
    private int score;
    private int price;
    private boolean cooperator;
    /**
     * Starts false on every new offer. It holds no link to the other offers, so keeping a single
     * selection is up to whatever code sets it.
     */
    private boolean selected;
    /**
     * Null until set; an empty list and a null one are not told apart here.
     */
    private List<ListCourseModel.CourseItemModel> courses;

    /**
     * The default of 0 marks an ordinary offer, because only 1 marks the placeholder.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRefIdType() {
        return refIdType;
    }

    public void setRefIdType(int refIdType) {
        this.refIdType = refIdType;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isCooperator() {
        return cooperator;
    }

    public void setCooperator(boolean cooperator) {
        this.cooperator = cooperator;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ListCourseModel.CourseItemModel> getCourses() {
        return courses;
    }

    public void setCourses(List<ListCourseModel.CourseItemModel> courses) {
        this.courses = courses;
    }
}
