/*
 * Checks how a backend error reaches callers, using a StubBackend that is started once for the
 * class. A direct AccountApi.loginBySms call with an unknown SMS id is expected to throw
 * ApiException with code 20012 and the backend's message. The same call run through
 * AsyncTaskRunner is expected to hand that code and message to onError rather than onSuccess. A
 * JsonRequestBuilder request for a path the backend does not serve is expected to reach
 * onException, wrapped so that its cause is an HttpException.
 */
package request;

import testsupport.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import network.AccountApi;
import task.ApiCallback;
import task.AsyncTaskRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorTest {
    @BeforeClass
    public static void startBackend() {
        // Runs in @BeforeClass, so every test in the class talks to the same running stub.
        StubBackend.start();
    }

    @Test
    public void anApiErrorCodeReachesTheCallerAsApiException() throws Exception {
        try {
            new AccountApi().loginBySms("no-such-sms", "246810", "13800138000");
            // Reached only if loginBySms returns normally, which counts as a failure because an
            // error code must surface as an exception.
            fail("the backend refused the sign-in");
        } catch (ApiException e) {
            assertEquals(20012, e.getErrorCode());
            assertEquals("验证码错误", e.getMessage());
        }
    }

    @Test
    public void theRunnerHandsTheErrorCodeToOnError() throws Exception {
        // Collects whichever callback fires: onSuccess adds "success" and onError adds "code
        // message", so the one entry shows which path the runner took.
        final List<String> answers = new ArrayList<>();
        AsyncTaskRunner.execute(new ApiCallback<UserInfoResponse>() {
            @Override
            public UserInfoResponse request() throws Exception {
                return new AccountApi().loginBySms("no-such-sms", "246810", "13800138000");
            }

            @Override
            public void onSuccess(UserInfoResponse data) {
                answers.add("success");
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                answers.add(code + " " + message);
            }
        });
        // The runner works off the test's call, so the assertion waits until a callback has added
        // its entry.
        Wait.until(() -> !answers.isEmpty());

        assertEquals("20012 验证码错误", answers.get(0));
    }

    @Test
    public void aPathTheBackendLacksIsAnHttpError() throws Exception {
        final List<Exception> failures = new ArrayList<>();
        AsyncTaskRunner.execute(new ApiCallback<Object>() {
            @Override
            public Object request() throws Exception {
                return new cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder(
                        "/api/open/v3/no-such/path.htm", 0).execute(Object.class);
            }

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onException(Exception exception) {
                failures.add(exception);
            }
        });
        Wait.until(() -> !failures.isEmpty());

        // Checks the cause, not the exception itself, because what reaches onException wraps the
        // HttpException.
        assertTrue(failures.get(0).getCause() instanceof HttpException);
    }
}
