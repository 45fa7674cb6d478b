/*
 * Full-screen video player view that changes how a move gesture is read, so drag-to-seek can be
 * turned off with the bottom seek bar. In full screen, the first move that goes past 80 pixels on
 * either axis locks one mode for the gesture: horizontal drags seek, vertical drags on the left
 * half change window brightness, and vertical drags on the right half change music volume. The
 * inherited flags mChangePosition, mChangeVolume and mChangeBrightness keep that mode for later
 * moves, and each move then applies it from the values saved when the mode was chosen.
 */
package com.ralvefen.exam.ui.widget

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.widget.SeekBar
import cn.jzvd.JZUtils
import cn.jzvd.JzvdStd
import com.ralvefen.exam.R

class ExamJzvdStd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs) {

    companion object {
        private const val TAG = "JZVD"

        private const val THRESHOLD = 80
    }

    /**
     * Besides blocking direct use of the seek bar, a disabled bar stops touchActionMove from
     * starting a horizontal seek.
     */
    fun setDraggable(draggable: Boolean) {
        val bottomSeekProgress = findViewById<SeekBar>(R.id.bottom_seek_progress)
        bottomSeekProgress.isEnabled = draggable
    }

    override fun touchActionMove(x: Float, y: Float) {
        Log.i(TAG, "onTouch surfaceContainer actionMove [" + hashCode() + "] ")
        var deltaX = x - mDownX
        var deltaY = y - mDownY
        var absDeltaX = Math.abs(deltaX)
        var absDeltaY = Math.abs(deltaY)
        if (screen == SCREEN_FULLSCREEN) {
            // Gestures that start beyond the screen width or inside the status bar are ignored.
            if (mDownX > JZUtils.getScreenWidth(context) || mDownY < JZUtils.getStatusBarHeight(context)) {
                return
            }
            // A mode is chosen only while no flag is set, so once one is set, later moves skip
            // straight to applying it.
            if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                    cancelProgressTimer()
                    // Horizontal wins whenever absDeltaX reaches the threshold, even if Y moved
                    // further; for example dx 90 and dy 120 picks seeking.
                    if (absDeltaX >= THRESHOLD) {
                        val bottomSeekProgress = findViewById<SeekBar>(R.id.bottom_seek_progress)
                        // In the error state or with a disabled seek bar no flag is set, so each
                        // later move checks again.
                        if (state != STATE_ERROR) {
                            if (bottomSeekProgress.isEnabled) {
                                mChangePosition = true
                                mGestureDownPosition = currentPositionWhenPlaying
                            }
                        }
                    } else {
                        //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                        if (mDownX < JZUtils.getScreenWidth(context) * 0.5f) {
                            //左侧改变亮度
                            mChangeBrightness = true

                            val lp = JZUtils.getWindow(context).attributes
                            // A negative window brightness means the window follows the system
                            // setting, so the system value (0–255) is read; otherwise the window
                            // fraction is scaled to 0–255. If the setting is missing,
                            // mGestureDownBrightness keeps its earlier value.
                            if (lp.screenBrightness < 0) {
                                try {
                                    mGestureDownBrightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS).toFloat()
                                    Log.i(TAG, "current system brightness: " + mGestureDownBrightness)
                                } catch (e: Settings.SettingNotFoundException) {
                                    e.printStackTrace()
                                }

                            } else {
                                mGestureDownBrightness = lp.screenBrightness * 255
                                Log.i(TAG, "current activity brightness: " + mGestureDownBrightness)
                            }
                        } else {
                            //右侧改变声音
                            mChangeVolume = true
                            mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        }
                    }
                }
            }
        }
        if (mChangePosition) {
            val totalTimeDuration = duration
            // The rate divides the drag below, so a value of zero or less is reset to 1 before
            // use.
            if (PROGRESS_DRAG_RATE <= 0) {
                Log.d(TAG, "error PROGRESS_DRAG_RATE value")
                PROGRESS_DRAG_RATE = 1f
            }
            // Dragging one full screen width moves by duration / rate; for example, duration
            // 600000 ms, width 1920, rate 1 and dx 192 give +60000 ms. The result is clamped above
            // to the total duration.
            mSeekTimePosition = (mGestureDownPosition + deltaX * totalTimeDuration / (mScreenWidth * PROGRESS_DRAG_RATE)).toLong()
            if (mSeekTimePosition > totalTimeDuration) mSeekTimePosition = totalTimeDuration
            val seekTime = JZUtils.stringForTime(mSeekTimePosition)
            val totalTime = JZUtils.stringForTime(totalTimeDuration)

            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration)
        }
        if (mChangeVolume) {
            // Screen Y grows downward, so it is negated to make an upward drag raise the volume; a
            // third of the screen height covers the full range, so max 15, height 1080 and a 360
            // px upward drag give +15.
            deltaY = -deltaY
            val max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val deltaVolume = (max.toFloat() * deltaY * 3f / mScreenHeight).toInt()
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0)
            // The percent shown comes from the start volume plus the drag, not from the volume
            // read back.
            val volumePercent = (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight).toInt()

            showVolumeDialog(-deltaY, volumePercent)
        }

        if (mChangeBrightness) {
            // A third of the screen height spans 0–255; for example, start 128, height 1080 and a
            // 180 px upward drag give 127, and 255 / 255 reaches the upper clamp of 1f.
            deltaY = -deltaY
            val deltaBrightness = (deltaY * 3f * 255 / mScreenHeight).toInt()
            val lp = JZUtils.getWindow(context).attributes
            // The window fraction is kept between 0.01 and 1.
            if ((mGestureDownBrightness + deltaBrightness) / 255 >= 1) {
                lp.screenBrightness = 1f
            } else if ((mGestureDownBrightness + deltaBrightness) / 255 <= 0) {
                lp.screenBrightness = 0.01f
            } else {
                lp.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255
            }

            // The changed attributes are assigned back to the window.
            JZUtils.getWindow(context).attributes = lp

            val brightnessPercent = (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight).toInt()

            showBrightnessDialog(brightnessPercent)
        }
    }

}
