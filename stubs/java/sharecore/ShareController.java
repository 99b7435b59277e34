/* Stand-in for the maker share SDK's share controller (imported by the app from this package): it reads the
 * page's share data, checks that the channel's app is installed, then shares through ShareManager's log. */
package sharecore;

import android.content.pm.PackageManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import sharecallback.ShareCallback;
import shareresult.ShareResult;

public class ShareController {

    /**
     * A web-page share first loads its data: a ShareDataCallback is then told and shares again
     * itself, any other callback goes straight on. A picture share needs no data.
     */
    public void share(ShareManager.Params params, ShareCallback callback) {
        if (params.getShareType() != ShareType.SHARE_IMAGE && !params.isDataLoaded()) {
            try {
                params.loadData();
            } catch (RuntimeException e) {
                callback.onLoadDataError(params, e);
                return;
            }
            callback.onLoadDataComplete(params);
            if (callback instanceof ShareDataCallback) {
                return;
            }
        }
        ShareChannel channel = params.getShareChannel();
        if (channel != null && !isInstalled(channel)) {
            callback.onNotInstall(params, new IllegalStateException(channel.getAppPackage() + " is not installed"));
            return;
        }
        callback.beforeShare(params);
        ShareManager.getInstance().share(params);
        callback.onComplete(new ShareResult());
    }

    private static boolean isInstalled(ShareChannel channel) {
        try {
            CallalinConfig.getContext().getPackageManager().getPackageInfo(channel.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
