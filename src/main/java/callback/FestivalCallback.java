/*
 * The result is untyped, so listeners must cast it themselves.
 */
package callback;

/** Gets a festival theme once it is loaded (null when there is none). */
public interface FestivalCallback {
    void onResult(Object result);
}
