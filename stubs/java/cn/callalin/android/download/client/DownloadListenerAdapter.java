/* Stand-in for the maker SDK's download listener base (cn.callalin.android.download.client): every event
 * does nothing unless overridden. */
package cn.callalin.android.download.client;

import java.util.List;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

public class DownloadListenerAdapter implements DownloadListener {
    @Override
    public void onDownloadProgressChange(List<DownloadProgress> progressList) {
    }

    @Override
    public void onDownloadStatusChange(DownloadStatusChange statusChange) {
    }

    @Override
    public void onDownloadCompleted(long id) {
    }
}
