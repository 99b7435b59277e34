/* Stand-in for the CMCC one-key sign-in SDK's answer callback (auth): null means no answer. */
package auth;

import org.json.JSONObject;

public interface AuthCallback {
    void onResult(JSONObject result);
}
