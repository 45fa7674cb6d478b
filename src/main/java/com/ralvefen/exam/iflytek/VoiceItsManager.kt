/*
 * Plays text as speech through one iFlytek SpeechSynthesizer kept in the singleton field mTts, set
 * up for offline synthesis from bundled assets. initIts must run before speaking: it destroys any
 * earlier synthesizer, creates a new one and applies the fixed parameters from setItsParam.
 * speakVoice and speakVoice2 both start speaking on the shared mTts; the first reports through a
 * SynthesizerListener (by default one that only logs), and the second turns completion or failure
 * into a boolean plus error text. While mTts is null, speakVoice and stopVoice do nothing, and
 * speakVoice2 reports failure to its callback.
 */
package com.ralvefen.exam.iflytek

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Environment
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvent
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.iflytek.cloud.util.ResourceUtil
import com.rc.core.log.RcLog

/**
 * 语音合成播放管理;
 */
@SuppressLint("StaticFieldLeak")
object VoiceItsManager {

    // 语音合成对象
    private var mTts: SpeechSynthesizer? = null

    // 默认发音人
    private val voicerLocal = "xiaoyan"
    /**
     * The local engine type is why setItsParam points TTS_RES_PATH at the asset files built by
     * getResourcePath.
     */
    private val mEngineType = SpeechConstant.TYPE_LOCAL  // 本地
    private val voicerCloud = "xiaoyan"
    private val voicerXtts = "xiaoyan"

    /**
     * A non-success code is only logged; mTts keeps whatever createSynthesizer returned, so a
     * failed init shows up later as startSpeaking error codes.
     */
    private val mInitListener = InitListener { code ->
        RcLog.info("[Iflytek] InitListener init() code = $code")
        if (code != ErrorCode.SUCCESS) {
            RcLog.info("[Iflytek]初始化语音合成失败")
        }
    }

    /**
     * 初始化
     */
    fun initIts(context: Context) {
        // Releasing first means a repeated initIts destroys the previous synthesizer instead of
        // leaving two alive.
        release()
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(context, mInitListener)
        // Parameters are applied right after creation; setItsParam skips everything if
        // createSynthesizer returned null.
        setItsParam(context)
    }

    /**
     * Does nothing when mTts is already null, so it may be called before initIts or more than
     * once; afterwards every speak call is a no-op until initIts runs again.
     */
    fun release() {
        mTts?.destroy()
        mTts = null
    }

    /**
     * 参数设置
     */
    private fun setItsParam(context: Context) {
        if (mTts != null) {
            // 清空参数
            mTts!!.setParameter(SpeechConstant.PARAMS, null)
            // PARAMS is cleared first so only the values set below are in force, starting with the
            // engine type that the resource path and voice name depend on.
            mTts!!.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType)
            // 设置本地合成资源与发音人
            mTts!!.setParameter(ResourceUtil.TTS_RES_PATH, getResourcePath(context))
            mTts!!.setParameter(SpeechConstant.VOICE_NAME, voicerLocal)
            // 设置合成语速
            mTts!!.setParameter(SpeechConstant.SPEED, "50")
            // 设置合成音调
            mTts!!.setParameter(SpeechConstant.PITCH, "50")
            // 设置合成音量
            mTts!!.setParameter(SpeechConstant.VOLUME, "50")

            // 设置播放器音频流类型
            mTts!!.setParameter(SpeechConstant.STREAM_TYPE, "3")
            // 设置播放合成音频打断音乐播放
            mTts!!.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true")

            // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
            mTts!!.setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
            // Every synthesis writes to this one fixed file on external storage.
            mTts!!.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory().path + "/msc/tts.wav")
        }
    }

    /**
     * When mTts is null nothing happens and the listener is never called; a failed start is only
     * logged.
     */
    fun speakVoice(voiceStr: String, listener: SynthesizerListener = mTtsListener) {
        // 启动合成
        if (mTts != null) {
            val ret = mTts!!.startSpeaking(voiceStr, listener)
            if (ret != ErrorCode.SUCCESS) {
                RcLog.info("[Iflytek]语音合成失败,错误码: $ret")
            }
        }
    }

    fun speakVoice2(voiceStr: String, listener:((voiceResult:Boolean,errStr:String?) -> Unit)?=null){
        if (mTts != null) {
            // The wrapper overrides only onCompleted: a null error gives (true, null), and any
            // error gives (false, its toString text).
            val ret = mTts!!.startSpeaking(voiceStr, object:VoiceItsManager.SimpleSynthesizerListener(){
                override fun onCompleted(error: SpeechError?) {
                    val vRst = error?.toString()
                    listener?.invoke(error == null, vRst)
                }
            })
            if (ret != ErrorCode.SUCCESS) {
                RcLog.info("[Iflytek]语音合成失败,错误码: $ret")
                // A rejected start reports false with the numeric code in the text.
                listener?.invoke(false,"语音合成失败,错误码: $ret")
            }
        }

        // Checked separately so that a missing synthesizer still gets an answer, false with this
        // fixed text, instead of silence.
        if(mTts == null){
            listener?.invoke(false,"mTts == null")
        }
    }

    /**
     * 停止播放
     */
    fun stopVoice(){
        // Stops only while speaking; a null mTts makes the comparison false.
        if (mTts?.isSpeaking == true) {
            mTts?.stopSpeaking()
        }
    }

    /**
     * 语音合成监听器
     */
    private val mTtsListener: SynthesizerListener = object : SynthesizerListener {

        /**
         * 开始播放回调
         */
        override fun onSpeakBegin() {
            RcLog.info("[Iflytek]开始播放：${System.currentTimeMillis()}")
        }

        /**
         * 暂停播放回调
         */
        override fun onSpeakPaused() {
            RcLog.info("[Iflytek]暂停播放")
        }

        /**
         * 继续播放回调
         */
        override fun onSpeakResumed() {
            RcLog.info("[Iflytek]继续播放")
        }

        /**
         * 合成播放进度回调
         */
        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
        }

        /**
         * 缓冲回调
         */
        override fun onBufferProgress(
            percent: Int,
            beginPos: Int,
            endPos: Int,
            info: String?
        ) {
        }

        /**
         * 播放完成回调
         */
        override fun onCompleted(error: SpeechError?) {
            if (error == null) {
                RcLog.info("[Iflytek]播放完成")
            } else {
                RcLog.info("[Iflytek]播放错误：${error.getPlainDescription(true)}")
            }
        }

        /**
         * 播放事件回调
         */
        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            // 会话事件时记录音频地址
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                // Logs the audio URL that the session-id event carries in its Bundle, or null if
                // there is none.
                RcLog.info("[Iflytek]onEvent sid=" + obj?.getString(SpeechEvent.KEY_EVENT_AUDIO_URL))
            }
        }
    }

    /**
     * 获取xtts合成能力需要的资源文件路径(assets目录下)
     */
    private fun getResourcePath(context: Context): String {
        // Joins two asset paths with ';', the common resource first and then the voice file, built
        // from tts/common.jet and tts/xiaoyan.jet because voicerLocal is xiaoyan.
        val tempBuffer = StringBuffer()
        // 合成通用资源
        tempBuffer.append(
            ResourceUtil.generateResourcePath(
                context,
                ResourceUtil.RESOURCE_TYPE.assets,
                "tts" + "/common.jet"
            )
        )
        tempBuffer.append(";")
        // 发音人资源
        tempBuffer.append(
            ResourceUtil.generateResourcePath(
                context, ResourceUtil.RESOURCE_TYPE.assets,
                "tts" + "/" + voicerLocal + ".jet"
            )
        )
        return tempBuffer.toString()
    }

    /**
     * No-op base for all callbacks, so callers override only what they need, as speakVoice2 does
     * with onCompleted.
     */
    open class SimpleSynthesizerListener : SynthesizerListener{
        override fun onSpeakBegin() {
        }

        override fun onSpeakPaused() {
        }

        override fun onSpeakResumed() {
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
        }

        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
        }

        override fun onCompleted(error: SpeechError?) {
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }
    }
}
