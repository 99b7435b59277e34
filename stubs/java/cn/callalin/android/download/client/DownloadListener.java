/* Stand-in for the maker SDK's download listener (cn.callalin.android.download.client): the download manager's events. */
package cn.callalin.android.download.client;

import java.util.List;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

public interface DownloadListener {
    void onDownloadProgressChange(List<DownloadProgress> progressList);

    void onDownloadStatusChange(DownloadStatusChange statusChange);

    void onDownloadCompleted(long id);
}
