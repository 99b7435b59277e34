/*
 * Server errors carry a code and a message; connection failures carry only a message.
 */
package contract;

/**
 * Hears how sending a lead went: the server's answer, its error, or a failed connection.
 */
public interface ClueSubmitView {
    void onClueSubmitSuccess(Boolean success);

    void onClueSubmitError(int errorCode, String errorMessage);

    void onClueSubmitNetError(String errorMessage);
}
