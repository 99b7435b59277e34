/*
 * Callbacks for the bank lookup: the found download info on success, or a failure with no details.
 */
package dblistener;

import com.quarador.jiakao.android.db.download.data.DBDownloadInfo;

/** Result of looking up the question bank to download. */
public interface DbInfoListener {
    void onDbInfoLoaded(DBDownloadInfo info);

    void onLoadFailed();
}
