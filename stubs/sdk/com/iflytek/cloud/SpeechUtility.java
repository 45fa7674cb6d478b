// Stands in for the iFlytek MSC speech SDK (no registry serves it): its SpeechUtility.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    /** params: "appid=…,engine_mode=msc"; the stand-in needs none of them. */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }

    /** The engines this stand-in offers: local speech synthesis only. */
    public String[] queryAvailableEngines() {
        return new String[]{SpeechConstant.ENG_TTS};
    }
}
