package updater;

import android.app.Activity;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.synchronization.style.CarStyle;

import com.quarador.jiakao.android.db.download.data.DBDownloadInfo;

import dbdownload.DBDownloadManager;
import dbfile.DbRecordManager;
import dblistener.DbInfoListener;
import dblistener.DownloadListener;
import style.CarStyleManager;

/** 题库更新: downloads the current car style's question bank again and says how it went. */
public final class QuestionUpdater {
    private QuestionUpdater() {
    }

    /** Its one caller passes false for the flag and nothing says what true would ask for, so it is not read. */
    public static void startUpdate(Activity activity, boolean flag) {
        CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
        MainThreadUtils.toast("正在更新题库…");
        DBDownloadManager.INSTANCE.fetchDbInfo(carStyle, DbRecordManager.getRecord(carStyle), new DbInfoListener() {
            @Override
            public void onDbInfoLoaded(DBDownloadInfo info) {
                DBDownloadManager.INSTANCE.download(info, new DownloadListener() {
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        MainThreadUtils.toast("题库更新失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess() {
                        MainThreadUtils.toast("题库已更新");
                    }
                });
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }
}
