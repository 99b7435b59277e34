/*
 * Toggles a loading view and saves a remote picture into the shared Pictures folder. saveImage
 * runs on the CallalinConfig executor and blocks there until Glide's download finishes. It copies
 * the cached file under a new name and reports the outcome by a toast sent through
 * MainThreadUtils.
 */
package helper;

import android.os.Environment;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * Loading overlay and saving a picture to the device's picture folder.
 */
public final class UiHelper {
    private UiHelper() {
    }

    /**
     * A null view is ignored, so callers need not check whether their layout has one.
     */
    public static void showLoading(View loadingView) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideLoading(View loadingView) {
        if (loadingView != null) {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            loadingView.setVisibility(View.GONE);
        }
    }

    /** Downloads the picture off the main thread and copies it into Pictures; tells the user how it went. */
    public static void saveImage(final String url) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks this worker until Glide has the file and throws if the download
                    // fails, which lands in the catch below.
                    File source = Glide.with(CallalinConfig.getContext()).downloadOnly().load(url).submit().get();
                    File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    folder.mkdirs();
                    // The current millisecond makes each save a new file; the name always ends in
                    // .jpg, whatever format was downloaded.
                    File target = new File(folder, "jiakao_" + System.currentTimeMillis() + ".jpg");
                    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // Copies in 8 KB chunks until read returns -1; try-with-resources closes
                        // both streams even when a write throws.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                    MainThreadUtils.toast("图片已保存到相册");
                } catch (Exception e) {
                    Logger.e("UiHelper", e);
                    MainThreadUtils.toast("保存失败");
                }
            }
        });
    }
}
