// Stands in for the iFlytek MSC speech SDK (no registry serves it): its SpeechEvent.
package com.iflytek.cloud;

public class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_AUDIO_URL = "audio_url";
}
