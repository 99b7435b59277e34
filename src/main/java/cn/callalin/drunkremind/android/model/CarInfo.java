/*
 * Carries one car's fields and formats them for display: prices go from yuan to 万 with a chosen
 * number of decimals, and the mileage goes to 万公里. A parcel holds the whole object as one JSON
 * string, which CREATOR parses back into a new CarInfo.
 */
package cn.callalin.drunkremind.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

import cn.callalin.drunkremind.android.utils.NumberUtils;

/**
 * One used car on sale, as the server lists it. Prices are in yuan, the mileage in kilometres and the
 * first registration (boardTime) in milliseconds. It travels between pages as its JSON text.
 */
public class CarInfo implements Parcelable {
    public String id;
    public String carNo;
    public int dataSource;
    public Long series;
    public String seriesName;
    public Long model;
    public String modelName;
    public Integer year;
    public Integer price;
    public Integer minReferencePrice;
    public Integer maxReferencePrice;
    public Integer city;
    public Long boardTime;
    public Integer mileage;
    public boolean consignment;
    public ImageInfo image;
    public MerchantInfo merchantInfo;

    /** The car's pictures: a small one for lists and a big one for pages. */
    public static class ImageInfo {
        public String small;
        public String big;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns an empty string rather than null so the value can be joined straight into display
     * text.
     */
    public String getDisplayShortName() {
        return seriesName == null ? "" : seriesName;
    }

    /** The price in 万元 with the given decimals and the unit, e.g. "12.50万". */
    public String getOnSalePrice(int scale) {
        return toWan(price, scale) + "万";
    }

    /**
     * With withUnit false only the number is returned; for example, 80000 yuan at scale 2 gives
     * "8.00".
     */
    public String getMinReferencePrice(int scale, boolean withUnit) {
        return toWan(minReferencePrice, scale) + (withUnit ? "万" : "");
    }

    public String getMaxReferencePrice(int scale) {
        return toWan(maxReferencePrice, scale) + "万";
    }

    /** The mileage in 万公里, e.g. "3.20万公里". */
    public String getDisplayedMileage() {
        // A null mileage counts as 0 km; 32000 km is passed to formatDecimal as 3.2, with 2
        // decimals.
        return NumberUtils.formatDecimal(mileage == null ? 0f : mileage / 10000f, 2) + "万公里";
    }

    private static String toWan(Integer yuan, int scale) {
        // A null price gives an empty string, so callers then show only the unit. 125000 yuan at
        // scale 2 gives "12.50", and Locale.CHINA fixes the decimal point as ".".
        return yuan == null ? "" : String.format(Locale.CHINA, "%." + scale + "f", yuan / 10000.0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, which createFromParcel reads back; the two must stay paired.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), CarInfo.class);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
