// Stands in for the iFlytek MSC speech SDK (no registry serves it): its SpeechSynthesizer.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Synthesis without audio output: startSpeaking reports begin, progress in steps up to 100 and
 * completion to its listener, asynchronously on the main looper.
 */
public class SpeechSynthesizer {

    private static final int STEPS = 10;
    private static final long STEP_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean speaking;
    /** Token of the running synthesis's pending callbacks. */
    private Object session;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    /** PARAMS with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Stops any running synthesis and starts this one. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        session = new Object();
        final int length = text == null ? 0 : text.length();
        long start = SystemClock.uptimeMillis();
        handler.postAtTime(() -> {
            speaking = true;
            listener.onSpeakBegin();
        }, session, start);
        for (int i = 1; i <= STEPS; i++) {
            final int percent = i * 100 / STEPS;
            final boolean last = i == STEPS;
            handler.postAtTime(() -> {
                listener.onSpeakProgress(percent, 0, length * percent / 100);
                if (last) {
                    speaking = false;
                    listener.onCompleted(null);
                }
            }, session, start + i * STEP_MS);
        }
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        if (session != null) {
            handler.removeCallbacksAndMessages(session);
            session = null;
        }
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        params.clear();
        return true;
    }
}
