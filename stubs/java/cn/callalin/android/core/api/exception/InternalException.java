/* Stand-in for the maker SDK's internal error (cn.callalin.android.core.api.exception): the
 * response could not be read or parsed. */
package cn.callalin.android.core.api.exception;

public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }

    public InternalException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
