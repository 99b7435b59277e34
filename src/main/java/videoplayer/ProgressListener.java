/*
 * The percent arrives as a whole number.
 */
package videoplayer;

/** Told how far a video has played, in percent. */
public interface ProgressListener {
    void onProgress(int percent);
}
