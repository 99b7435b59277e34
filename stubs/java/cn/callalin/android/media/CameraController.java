/* Stand-in for the maker SDK's camera holder (cn.callalin.android.media.CameraController): one process-wide
 * android.hardware.Camera, opened, locked and released on the callers' request. */
package cn.callalin.android.media;

import android.hardware.Camera;

public final class CameraController {
    private static final CameraController INSTANCE = new CameraController();

    private Camera camera;

    private CameraController() {
    }

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public synchronized void openCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
    }

    public synchronized boolean isOpened() {
        return camera != null;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Lets another user of the camera in this process (MediaRecorder) take it. */
    public synchronized void unlockCamera() {
        if (camera != null) {
            camera.unlock();
        }
    }

    public synchronized void lockCamera() {
        if (camera != null) {
            camera.lock();
        }
    }

    public synchronized void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** A width and height in pixels. */
    public static class VideoSize {
        private final int width;
        private final int height;

        public VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
