/* Stand-in for the maker SDK's media picker contracts (imported by the app from this package): a screen that can
 * open the album or pick a video for a web page. */
package mediapicker;

public final class MediaPicker {
    private MediaPicker() {
    }

    /** Told the pictures the user picked. */
    public interface AlbumCallback {
    }

    /** Told the video the user picked. */
    public interface VideoCallback {
    }

    public interface AlbumOpener {
        void openAlbum(AlbumCallback callback, int ratio);
    }

    public interface VideoSelector {
        void openSelectVideo(VideoCallback callback);
    }
}
