/*
 * Holds one training field: its id, name, address, logo, distance, photo count, coordinates,
 * subjects text and a nearest flag. It is a plain Serializable holder with no logic, so any view
 * that shows fields or places them on a map reads these values straight through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.io.Serializable;

/**
 * One training field of a school.
 */
public class TrainField implements Serializable, BaseModel {
    private long trainFieldId;
    private String name;
    private String address;
    private String logo;
    /**
     * A whole number; this class neither sets its unit nor converts it, so callers must agree on
     * what it measures.
     */
    private int distance;
    private int imageCount;
    /**
     * Latitude and longitude are stored as separate doubles; a field without coordinates still
     * reads 0.0 for both, the Java default.
     */
    private double latitude;
    private double longitude;
    /**
     * Free text, not a list; any splitting into single subjects is left to the caller.
     */
    private String subjects;
    /**
     * A flag that is given, not worked out here from distance.
     */
    private boolean nearest;

    public long getTrainFieldId() {
        return trainFieldId;
    }

    public void setTrainFieldId(long trainFieldId) {
        this.trainFieldId = trainFieldId;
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

    public boolean isNearest() {
        return nearest;
    }

    public void setNearest(boolean nearest) {
        this.nearest = nearest;
    }

}
