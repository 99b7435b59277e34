/* Stand-in for the device location service (package location): this machine has no location fix, so it
 * reports none and the app falls back to its cached or default city. */
package location;

public final class CityLocator {
    private CityLocator() {
    }

    /** The last fix, or null when the device has none. */
    public static CityInfo getLocation() {
        return null;
    }

    /** Same as getLocation(): the city of the last fix, or null. */
    public static CityInfo getCurrentCity() {
        return getLocation();
    }
}
