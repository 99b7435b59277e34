/* Stand-in for the maker share SDK's empty share callback (imported by the app from this package). */
package sharecore;

import cn.callalin.android.share.refactor.ShareManager;
import shareresult.ShareResult;

/** Every step does nothing; subclasses override the ones they need. */
public class DefaultShareCallback implements ShareDataCallback {
    @Override
    public void onLoadDataComplete(ShareManager.Params params) {
    }

    @Override
    public void onLoadDataError(ShareManager.Params params, Throwable throwable) {
    }

    @Override
    public void beforeShare(ShareManager.Params params) {
    }

    @Override
    public void onComplete(ShareResult result) {
    }

    @Override
    public void onCancel(ShareResult result) {
    }

    @Override
    public void onError(ShareResult result, int errorCode, Throwable throwable) {
    }

    @Override
    public void onNotInstall(ShareManager.Params params, Throwable throwable) {
    }
}
