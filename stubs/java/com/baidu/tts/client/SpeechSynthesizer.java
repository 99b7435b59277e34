/* Stand-in for Baidu TTS's synthesizer (com.baidu.tts.client): there is no speech engine here, so speak()
 * writes the text to the log and reports the utterance started and finished at once on the main thread. */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String AUDIO_ENCODE_PCM = "pcm";
    public static final String AUDIO_BITRATE_PCM = "16000";

    private static SpeechSynthesizer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(final String text) {
        cn.callalin.android.core.utils.Logger.i("SpeechSynthesizer", "speak " + text);
        final SpeechSynthesizerListener l = listener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the two speech callbacks fire here, while the Baidu SDK also reports
                    // synthesis start, data, progress and finish for a spoken text.
                    l.onSpeechStart("0");
                    l.onSpeechFinish("0");
                }
            });
        }
        return 0;
    }

    public int synthesize(String text) {
        return 0;
    }

    /**
     * Does nothing here; in the Baidu SDK, pause halts the playback under way until resume is
     * called.
     */
    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public int release() {
        stop();
        listener = null;
        return 0;
    }

    public int setStereoVolume(float left, float right) {
        return 0;
    }
}
