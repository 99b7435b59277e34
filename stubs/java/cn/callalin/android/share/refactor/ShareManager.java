/* Stand-in for the maker SDK's share manager (cn.callalin.android.share.refactor): there is no share target
 * here, so share() only logs the request, and a share with a callback reports it done. */
package cn.callalin.android.share.refactor;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.utils.Logger;

public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public static class Params {
        private final String shareKey;
        private final Map<String, String> extraParams = new HashMap<>();

        public Params(String shareKey) {
            this.shareKey = shareKey;
        }

        public String getShareKey() {
            return shareKey;
        }

        public Map<String, String> getExtraParams() {
            return extraParams;
        }

        public void setExtraParams(Map<String, String> params) {
            extraParams.clear();
            if (params != null) {
                extraParams.putAll(params);
            }
        }
    }

    public void share(Params params) {
        Logger.i("ShareManager", "shared " + params.getShareKey());
    }

    /** Goes through the callback's steps: data ready, before share, then done. */
    public void share(Params params, sharecallback.ShareCallback callback) {
        callback.onLoadDataComplete(params);
        callback.beforeShare(params);
        share(params);
        callback.onComplete(new shareresult.ShareResult());
    }
}
