/*
 * getCacheDir creates the cache folder whenever it is missing. init creates it on the calling
 * thread, then hands trimming to a background task with the current time.
 */
package cache;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The app's file cache folder: made at start, and files older than a week removed from it off the main
 * thread.
 */
public final class CacheManager {
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The L keeps the product
     * in long arithmetic.
     */
    static final long MAX_AGE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private CacheManager() {
    }

    public static File getCacheDir() {
        File dir = new File(CallalinConfig.getContext().getCacheDir(), "jiakao");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void init() {
        final File dir = getCacheDir();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                trim(dir, System.currentTimeMillis());
            }
        });
    }

    /**
     * Only plain files directly in the folder are checked, so subfolders and their contents are
     * kept. A file exactly MAX_AGE_MILLIS old stays, because its age must exceed the limit.
     */
    static void trim(File dir, long now) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder cannot be read, and then nothing is removed.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > MAX_AGE_MILLIS) {
                file.delete();
            }
        }
    }
}
