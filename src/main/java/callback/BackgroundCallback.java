/*
 * A single generic method receives the loaded value, typed by T.
 */
package callback;

/**
 * Receives the result of a background load on the main thread; null when nothing was loaded.
 */
public interface BackgroundCallback<T> {
    void onResult(T result);
}
