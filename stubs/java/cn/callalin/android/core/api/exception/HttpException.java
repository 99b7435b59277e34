/* Stand-in for the maker SDK's HTTP error (cn.callalin.android.core.api.exception): the request
 * failed on the network or the server answered with a non-2xx status. */
package cn.callalin.android.core.api.exception;

public class HttpException extends Exception {
    private final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.statusCode = -1;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
