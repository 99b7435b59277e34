/*
 * A single-method callback whose return value is left to the caller to use or ignore.
 */
package functions;

/** Receives the ad options of a slot, or null when ads are not allowed there. */
public interface AdOptionsCallback {
    Object invoke(Object adOptions);
}
