/* Stand-in for the maker SDK's API error (cn.callalin.android.core.api.exception): the backend
 * answered with success false; carries the response, its error code and message. */
package cn.callalin.android.core.api.exception;

import cn.callalin.android.core.api.ApiResponse;

public class ApiException extends Exception {
    private final ApiResponse apiResponse;

    public ApiException(ApiResponse apiResponse) {
        super(apiResponse == null ? null : apiResponse.getMessage());
        this.apiResponse = apiResponse;
    }

    public ApiResponse getApiResponse() {
        return apiResponse;
    }

    public int getErrorCode() {
        return apiResponse == null ? -1 : apiResponse.getErrorCode();
    }
}
