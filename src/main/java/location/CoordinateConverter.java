/*
 * convert hands the pair to MapRouteUtils and wraps the two-element answer in an immutable
 * Coordinate.
 */
package location;

import cn.callalin.android.mars.student.refactor.common.utils.MapRouteUtils;

/**
 * Converts a GCJ-02 coordinate (the one mobile maps report) to the BD-09 system the map draws in.
 */
public final class CoordinateConverter {
    private CoordinateConverter() {
    }

    /** Longitude first, as the GCJ-02 conversion takes it. */
    public static Coordinate convert(double longitude, double latitude) {
        double[] converted = MapRouteUtils.gcj02ToBd09(longitude, latitude);
        // Coordinate's constructor takes latitude first, so index 1 goes in as latitude and index
        // 0 as longitude.
        return new Coordinate(converted[1], converted[0]);
    }

    public static class Coordinate {
        private final double latitude;
        private final double longitude;

        /**
         * Package-private, so only convert creates coordinates.
         */
        Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
