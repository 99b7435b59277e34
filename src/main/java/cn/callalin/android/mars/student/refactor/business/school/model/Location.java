/*
 * Carries an address with a longitude and latitude. The static factory builds one from a map
 * search result; otherwise an instance is made with new and filled through the setters.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

/**
 * A picked place: its address and coordinates, handed back to the add-school form as a result.
 */
public class Location implements Serializable {
    private String address;
    /**
     * A Location made with new starts at 0.0 for both coordinates, not -1, so only from() marks
     * coordinates as missing.
     */
    private double longitude;
    private double latitude;

    /** The place the place search answered; it gives no coordinates, so both are -1 (none picked). */
    public static Location from(PoiInfo poiInfo) {
        Location location = new Location();
        // Uses the result's address and falls back to its name when the address is null; if both
        // are null, the address stays null.
        location.setAddress(poiInfo.address != null ? poiInfo.address : poiInfo.name);
        location.setLongitude(-1);
        location.setLatitude(-1);
        return location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
