/*
 * Checked exception that carries an integer error code beside the message and cause; the code is
 * fixed at construction.
 */
package cn.callalin.android.mars.student.refactor.http.exception;

/**
 * A request that got no usable answer: the backend's error code and message, or -1 when the
 * network or the answer's parsing failed.
 */
public class RequestException extends Exception {
    private final int errorCode;

    public RequestException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
