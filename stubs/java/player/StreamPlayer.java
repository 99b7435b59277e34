/* Stand-in for the device's audio output (a stream player): takes a stream URL, reports it prepared on the main thread and plays no sound. */
package player;

import android.os.Handler;
import android.os.Looper;

public class StreamPlayer {
    public interface OnPreparedListener {
        void onPrepared(String url);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;

    /** Prepares the stream; the listener hears of it on the main thread unless another stream or stop() came first. */
    public void prepareAsync(final String url, final OnPreparedListener listener) {
        this.url = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (url != null && url.equals(StreamPlayer.this.url)) {
                    listener.onPrepared(url);
                }
            }
        });
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
        url = null;
    }
}
