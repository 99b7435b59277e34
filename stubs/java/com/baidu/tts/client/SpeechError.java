/* Stand-in for Baidu TTS's error value (com.baidu.tts.client). */
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
