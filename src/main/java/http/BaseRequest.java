/*
 * execute() runs the subclass hooks in a fixed order: path and method first, then buildParams,
 * then the parse into the response class. setRequestMethod must therefore be called before execute
 * to take effect.
 */
package http;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

/**
 * One driving-school API request: a subclass names its path and response class, sets the method
 * (0 GET, 1 POST) and puts its parameters. execute() blocks, so run it off the main thread.
 */
public abstract class BaseRequest<T> {
    /**
     * GET unless a subclass calls setRequestMethod before execute.
     */
    private int requestMethod = JsonRequestBuilder.METHOD_GET;

    protected void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    protected abstract String getUrlPath();

    protected abstract Class<T> getResponseClass();

    /**
     * The default adds nothing, so a request without parameters need not override it.
     */
    protected void buildParams(JsonRequestBuilder.Params params) {
    }

    public BaseResponse<T> execute() throws RequestException {
        JsonRequestBuilder builder = new JsonRequestBuilder(getUrlPath(), requestMethod);
        buildParams(builder.getParams());
        // Whatever builder.execute returns, null included, is wrapped as it is.
        return new BaseResponse<>(builder.execute(getResponseClass()));
    }
}
