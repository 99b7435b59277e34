/* Stand-in for Baidu TTS's engine mode (com.baidu.tts.client). */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
