/*
 * A Parcelable picture entry: an id plus a thumbnail string and a full-size picture string,
 * written to and read from a Parcel in one fixed order.
 */
package cn.callalin.android.mars.student.api.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 环境照片：one picture of a school's or field's surroundings, a thumbnail and the full picture.
 */
public class EnvironmentItemEntity implements Parcelable {
    private long id;
    private String small;
    private String large;

    /**
     * The no-argument constructor leaves id 0 and both pictures null, for code that builds the
     * entry and fills it through setters.
     */
    public EnvironmentItemEntity() {
    }

    /**
     * Reads id, small and large in exactly the order writeToParcel writes them; reordering either
     * side makes every later field read the wrong data.
     */
    protected EnvironmentItemEntity(Parcel in) {
        id = in.readLong();
        small = in.readString();
        large = in.readString();
    }

    public static final Creator<EnvironmentItemEntity> CREATOR = new Creator<EnvironmentItemEntity>() {
        @Override
        public EnvironmentItemEntity createFromParcel(Parcel in) {
            return new EnvironmentItemEntity(in);
        }

        @Override
        public EnvironmentItemEntity[] newArray(int size) {
            return new EnvironmentItemEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the entry holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(small);
        dest.writeString(large);
    }
}
