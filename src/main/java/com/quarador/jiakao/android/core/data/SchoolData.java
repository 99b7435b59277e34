/*
 * Holds a school's province, city, codes and id, and carries them between components as a
 * Parcelable. writeToParcel and the Parcel constructor must write and read the six fields in the
 * same order and with the same types. Adding a field means changing both; otherwise every later
 * field is read from the wrong place.
 */
package com.quarador.jiakao.android.core.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's driving school and its place, as reported and broadcast when it changes.
 */
public class SchoolData implements Parcelable {
    private String provinceName;
    private String cityName;
    private String cityCode;
    private String schoolName;
    private String schoolCode;
    /**
     * 0 when the no-argument constructor is used and no setter is called.
     */
    private long schoolId;

    /**
     * Leaves every string null and the id 0, to be filled by the setters.
     */
    public SchoolData() {
    }

    public SchoolData(String provinceName, String cityName, String cityCode, String schoolName, String schoolCode,
                      long schoolId) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.schoolName = schoolName;
        this.schoolCode = schoolCode;
        this.schoolId = schoolId;
    }

    /**
     * Mirrors writeToParcel exactly: five strings in the same order, then the long id.
     */
    protected SchoolData(Parcel in) {
        provinceName = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        schoolName = in.readString();
        schoolCode = in.readString();
        schoolId = in.readLong();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild objects from a Parcel, so it
     * must keep this name and stay public.
     */
    public static final Creator<SchoolData> CREATOR = new Creator<SchoolData>() {
        @Override
        public SchoolData createFromParcel(Parcel in) {
            return new SchoolData(in);
        }

        @Override
        public SchoolData[] newArray(int size) {
            return new SchoolData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives it back as null, so unset names survive
        // the round trip.
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(schoolName);
        dest.writeString(schoolCode);
        dest.writeLong(schoolId);
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
