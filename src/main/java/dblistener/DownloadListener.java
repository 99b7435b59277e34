/*
 * Callbacks a bank download reports through: byte progress, then failure or success.
 */
package dblistener;

/** Progress and outcome of a question-bank download. */
public interface DownloadListener {
    void onProgress(long current, long total);

    void onDownloadFailed();

    void onSuccess();
}
