/*
 * ApiExecutor calls these in order: onApiStarted, then request, then one of onApiSuccess or
 * onApiFailure, then onApiFinished.
 */
package api;

/**
 * A request ApiExecutor runs: onApiStarted, the answer and onApiFinished come on the main thread,
 * request() off it.
 */
public interface ApiCallback {
    void onApiStarted();

    Object request() throws Exception;

    void onApiSuccess(Object result);

    void onApiFailure(Exception e);

    /** After the answer, whichever it was. */
    void onApiFinished();
}
