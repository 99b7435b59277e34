/*
 * Redownloads the bank for a car style in two steps through DBDownloadManager. It first calls
 * fetchDbInfo with the installed record, then calls download with the info that comes back. Each
 * outcome posts one of the caller's runnables to the main thread. A failed info fetch never starts
 * the download and runs failed instead. startUpdate wraps this with toasts for the current car
 * style.
 */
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

/** 题库更新: downloads a car style's question bank (again) and says how it went. */
public final class QuestionUpdater {
    private QuestionUpdater() {
    }

    /** Its one caller passes false for the flag and nothing says what true would ask for, so it is not read. */
    public static void startUpdate(Activity activity, boolean flag) {
        MainThreadUtils.toast("正在更新题库…");
        // The car style is read once, at the call, so a later change of car style does not alter
        // this download.
        download(CarStyleManager.getInstance().getCarStyle(), new Runnable() {
            @Override
            public void run() {
                MainThreadUtils.toast("题库已更新");
            }
        }, new Runnable() {
            @Override
            public void run() {
                MainThreadUtils.toast("题库更新失败，请稍后再试");
            }
        });
    }

    /** Downloads the car style's bank; done or failed then runs on the main thread. */
    public static void download(CarStyle carStyle, final Runnable done, final Runnable failed) {
        // The record is read for the car style passed in at the moment of the call.
        DBDownloadManager.INSTANCE.fetchDbInfo(carStyle, DbRecordManager.getRecord(carStyle), new DbInfoListener() {
            @Override
            public void onDbInfoLoaded(DBDownloadInfo info) {
                DBDownloadManager.INSTANCE.download(info, new DownloadListener() {
                    // Progress is ignored; only the end result is reported.
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        // Posted so that done and failed always run on the main thread, whatever
                        // thread the listener is called on.
                        MainThreadUtils.post(failed);
                    }

                    @Override
                    public void onSuccess() {
                        MainThreadUtils.post(done);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                MainThreadUtils.post(failed);
            }
        });
    }
}
