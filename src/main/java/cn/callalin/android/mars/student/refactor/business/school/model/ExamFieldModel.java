/*
 * Plain data holder for one exam field: its identity, name, address and logo, its place as
 * coordinates plus a distance, a picture count and a subjects string. Every accessor only reads or
 * writes its own field, with no checks. It is Serializable, so lists of it can travel inside
 * JiaXiaoDetail.examFields.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.io.Serializable;

/**
 * One exam field near a school.
 */
public class ExamFieldModel implements Serializable, BaseModel {
    private long examFieldId;
    private String name;
    private String address;
    private String logo;
    /**
     * An int with no unit given here; it is 0 when never set, so a missing distance cannot be told
     * from zero.
     */
    private int distance;
    private int imageCount;
    /**
     * Both coordinates default to 0.0 when unset.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as one String rather than a list; nothing here splits it.
     */
    private String subjects;

    public long getExamFieldId() {
        return examFieldId;
    }

    public void setExamFieldId(long examFieldId) {
        this.examFieldId = examFieldId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

}
