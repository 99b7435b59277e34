/*
 * Fetches the inquiry status in the background and reports it through a callback. The builder
 * holds the callback and build copies it into a Request. execute hands the blocking GET to
 * AsyncTaskRunner, and its ApiCallback routes either the result or the exception to the callback.
 * Unlike InquiryStatusRequest, no cityCode is sent.
 */
package request;

import callback.ResponseCallback;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Asks the backend for the signed-in user's inquiry status.
 */
public class InquiryStatusRequestBuilder {
    static final String PATH = "/api/open/v3/user-inquiry/inquiry-status.htm";

    /**
     * May stay null, in which case the result and any failure are dropped once the request ends.
     */
    private ResponseCallback<InquiryStatusData> callback;

    public InquiryStatusRequestBuilder setCallback(ResponseCallback<InquiryStatusData> callback) {
        this.callback = callback;
        return this;
    }

    public Request build() {
        return new Request(callback);
    }

    public static class Request {
        private final ResponseCallback<InquiryStatusData> callback;

        Request(ResponseCallback<InquiryStatusData> callback) {
            this.callback = callback;
        }

        /** Runs in the background; the callback hears the answer on the main thread. */
        public void execute() {
            AsyncTaskRunner.execute(new ApiCallback<InquiryStatusData>() {
                @Override
                public InquiryStatusData request() throws Exception {
                    InquiryStatusData data = new JsonRequestBuilder(PATH, JsonRequestBuilder.METHOD_GET)
                            .execute(InquiryStatusData.class);
                    // An empty answer is treated as a failure with code -1, so onSuccess never
                    // receives null.
                    if (data == null) {
                        throw new RequestException(-1, "no inquiry status", null);
                    }
                    return data;
                }

                @Override
                public void onSuccess(InquiryStatusData data) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onException(Exception exception) {
                    // The base handling runs first. Any exception that is not already a
                    // RequestException is then wrapped with code -1, its message and itself as
                    // cause, so the callback always receives a RequestException.
                    super.onException(exception);
                    if (callback != null) {
                        callback.onFailure(exception instanceof RequestException ? (RequestException) exception
                                : new RequestException(-1, exception.getMessage(), exception));
                    }
                }
            });
        }
    }
}
