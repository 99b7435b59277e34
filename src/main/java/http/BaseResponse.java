/*
 * Immutable holder; data is whatever was passed in, null included.
 */
package http;

/**
 * The parsed answer of a BaseRequest.
 */
public class BaseResponse<T> {
    private final T data;

    public BaseResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
