// Stands in for the iFlytek MSC speech SDK (no registry serves it): its util.ResourceUtil.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {

    public static final String TTS_RES_PATH = "tts_res_path";

    public enum RESOURCE_TYPE {
        assets
    }

    /** A resource reference of the form "type|path", e.g. "assets|tts/common.jet". */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + "|" + path;
    }
}
