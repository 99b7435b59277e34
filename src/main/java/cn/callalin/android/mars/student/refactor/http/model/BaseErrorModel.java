/*
 * Plain serializable reply model for write requests. An instance whose fields were never set reads
 * as a failure with code 0 and no message, since those are the Java field defaults.
 */
package cn.callalin.android.mars.student.refactor.http.model;

import java.io.Serializable;

/**
 * The outcome a write request answers with: whether it succeeded, and the error code and message
 * when it did not.
 */
public class BaseErrorModel implements Serializable {
    private boolean success;
    private int errorCode;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
