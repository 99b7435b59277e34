/*
 * Creates a fresh, empty media file and returns it, throwing IOException when the folder or the
 * file can't be made.
 */
package storage;

import android.os.Environment;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;
import java.io.IOException;

/**
 * New media files in the app's own external files folder, named by the time they are made.
 */
public class MediaStorage {

    private static final int MEDIA_TYPE_VIDEO = 2;

    /** A new empty file: a video (.mp4 under Movies) for type 2, else a picture (.jpg under Pictures). */
    public static File createMediaFile(int type) throws IOException {
        boolean video = type == MEDIA_TYPE_VIDEO;
        File dir = CallalinConfig.getContext().getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        // Type 2 gives Movies/VID_<millis>.mp4; type 0, 1 or any other gives
        // Pictures/IMG_<millis>.jpg.
        File file = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        // Two calls in the same millisecond collide on the name, and the second one throws.
        if (!file.createNewFile()) {
            throw new IOException(file + " exists already");
        }
        return file;
    }
}
