package com.ralvefen.exam.arcsoft.util.face;

import android.graphics.Color;

/**
 * 人脸比对时需要用到的颜色值
 */
public class RecognizeColor {

    /**
     * 未知颜色
     */
    public static final int COLOR_UNKNOWN = Color.YELLOW;

    /**
     * 比对成功颜色
     */
    public static final int COLOR_SUCCESS = Color.GREEN;

    /**
     * 比对失败颜色
     */
    public static final int COLOR_FAILED = Color.RED;
}
