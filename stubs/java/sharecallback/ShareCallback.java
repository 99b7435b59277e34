/* Stand-in for the maker share SDK's share callback (imported by the app from this package): the steps of one share. */
package sharecallback;

import cn.callalin.android.share.refactor.ShareManager;
import shareresult.ShareResult;

public interface ShareCallback {
    void onLoadDataComplete(ShareManager.Params params);

    void onLoadDataError(ShareManager.Params params, Throwable throwable);

    void beforeShare(ShareManager.Params params);

    void onComplete(ShareResult result);

    void onCancel(ShareResult result);

    void onError(ShareResult result, int errorCode, Throwable throwable);

    void onNotInstall(ShareManager.Params params, Throwable throwable);
}
