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

    /** The same as getLocation. */
    public static CityInfo getCityInfo() {
        return getLocation();
    }

    /** Asks the device for a fix after delay ms; there is none to come here. */
    public static void requestLocation(int delay) {
    }

    /** Waits up to timeoutMs for a fix: none comes here, so it answers at once. */
    public static CityInfo locate(long timeoutMs) {
        return getLocation();
    }

    /** Same as getLocation(): the city of the last fix, or null. */
    public static CityInfo getCurrentCity() {
        return getLocation();
    }
}
