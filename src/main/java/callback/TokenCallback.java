/*
 * onSuccess receives the token string. onFailure takes no argument, so no reason is given.
 */
package callback;

/**
 * Hears the carrier's one-key sign-in token, or that none came.
 */
public interface TokenCallback {
    void onSuccess(String token);

    void onFailure();
}
