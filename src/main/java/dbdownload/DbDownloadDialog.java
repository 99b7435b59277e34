/*
 * Fragment that downloads the current car style's question bank in place. Clicking the button runs
 * startDownload: DBDownloadManager first looks up a bank newer than the installed version, then
 * downloads it. Progress and outcome arrive through listener callbacks, which are posted to the
 * main thread before they touch views. Success ends in dismiss, which hides the covering container
 * and removes the fragment; either failure ends in showRetry, and the same button then starts the
 * whole sequence again.
 */
package dbdownload;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.db.download.data.DBDownloadInfo;
import dbfile.DbRecordManager;
import dblistener.DbInfoListener;
import dblistener.DownloadListener;
import style.CarStyleManager;

/**
 * Covers the subject tabs while the car style's question bank is missing: 下载 looks the bank up,
 * downloads it with progress, and closes once it is installed; a failure offers 重试.
 */
public class DbDownloadDialog extends Fragment {
    /**
     * Factory shared by callers; each newInstance builds a new dialog without arguments.
     */
    public static final Factory INSTANCE = new Factory();
    private TextView message;
    private Button button;
    /**
     * Set when the view is built and cleared by dismiss; isShowing also requires the fragment to
     * be added.
     */
    private boolean showing;

    public static final class Factory {
        private Factory() {
        }

        public DbDownloadDialog newInstance() {
            return new DbDownloadDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.db_download_dialog, container, false);
        message = view.findViewById(R.id.db_download_message);
        button = view.findViewById(R.id.db_download_button);
        // The car style is captured once here, so a later retry still downloads for the style the
        // dialog was opened with.
        final CarStyle carStyle = CarStyleManager.getInstance().getCarStyle();
        message.setText("使用" + carStyle.getStyleName() + "题库需要先下载");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(carStyle);
            }
        });
        showing = true;
        return view;
    }

    private void startDownload(CarStyle carStyle) {
        // Disabled so a second click cannot start a parallel download; only showRetry enables it
        // again.
        button.setEnabled(false);
        message.setText("正在获取题库…");
        // The installed version is sent so the lookup returns a newer bank; it is 0 when none was
        // downloaded.
        DBDownloadManager.INSTANCE.fetchDbInfo(carStyle, DbRecordManager.getRecord(carStyle), new DbInfoListener() {
            @Override
            public void onDbInfoLoaded(DBDownloadInfo info) {
                DBDownloadManager.INSTANCE.download(info, new DownloadListener() {
                    @Override
                    public void onProgress(final long current, final long total) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (message != null) {
                                    // The percentage uses long integer division: 512 of 2048 bytes
                                    // shows 25%, and an unknown total of 0 shows 0% instead of
                                    // dividing by zero.
                                    message.setText("正在下载题库 " + (total > 0 ? current * 100 / total : 0) + "%");
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloadFailed() {
                        showRetry();
                    }

                    @Override
                    public void onSuccess() {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                showRetry();
            }
        });
    }

    private void showRetry() {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (message != null) {
                    message.setText("题库下载失败");
                    button.setText("重试");
                    button.setEnabled(true);
                }
            }
        });
    }

    public boolean isShowing() {
        return showing && isAdded();
    }

    /** Removes the dialog and hides the container it covered. */
    public void dismiss() {
        showing = false;
        // Hiding the parent container uncovers the subject tabs beneath it.
        if (getView() != null && getView().getParent() instanceof View) {
            ((View) getView().getParent()).setVisibility(View.GONE);
        }
        if (isAdded() && getFragmentManager() != null) {
            // commitAllowingStateLoss lets the removal go through even when it arrives after the
            // activity has saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
