/*
 * Sets up the app process once at start: screen density and crash capture, then crash reporting,
 * HTTP and MQTT settings from the saved environment, the speech engine and the X5 web core, and
 * finally starts the MQTT client and the update receiver. During setup it registers an in-process
 * listener for token expiry. Unless the splash screen is already on top, that listener shows a
 * toast and posts a delayed message to a main-looper handler, which restarts the app at
 * SplashActivity in a fresh task. The companion field holds a login result that other code can
 * share.
 */
package com.ralvefen.exam

import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.multidex.MultiDex
import android.util.Log
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ralvefen.exam.common.Constants
import com.ralvefen.exam.iflytek.VoiceItsManager
import com.ralvefen.exam.mqtt.LabMqttClient
import com.ralvefen.exam.receiver.ApkUpdateReceiver
import com.ralvefen.exam.sp.EnvSp
import com.ralvefen.exam.ui.SplashActivity
import com.iflytek.cloud.SpeechUtility
import com.rc.core.log.RcLog
import com.rc.core.util.CrashHandler
import com.rc.core.util.ScreenAdapter
import com.rc.httpcore.HttpClient
import com.rc.httpcore.config.ConfigCore
import com.rc.httpcore.config.ConfigFactory
import com.rc.httpcore.vo.response.LearnLoginVo
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk

open class ExamApp : Application() {

    override fun onCreate() {
        super.onCreate()
        ScreenAdapter.initAppDensity(this)
        CrashHandler.initCrash(this)

        initBugly()
        initHttpConfig()
        initIflytek()
        initX5()
        // In onCreate this runs after initHttpConfig, so Constants.MqttConfig is already filled in
        // when the client is started.
        LabMqttClient.start(this)
        ApkUpdateReceiver.start(this)
    }

    private fun initHttpConfig() {
        HttpClient.init(this)
        // envConfig may be null, and the ?. calls then hand null base URLs to ConfigCore, which
        // decides what to do with them.
        val envConfig = EnvSp.loadEnv(this)
        val releaseConfig = ConfigFactory.buildReleaseConfig
        Constants.MqttConfig.initMqttConfig(releaseConfig, envConfig)
        ConfigCore.initConfig(releaseConfig, envConfig?.baseUrl, envConfig?.fileBrowserBaseUrl)

        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent inside
        // this process with the token_expired action reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // When SplashActivity is already on top, both the toast and the restart are
                // skipped.
                if (!topActivityIsSplashActivity()) {
                    Toast.makeText(applicationContext, "登录过期，请重新登录", Toast.LENGTH_SHORT).show()
                    // The 1.5 s delay leaves the toast on screen before the task is cleared; 1 is
                    // the only what value the handler acts on.
                    mUiHandler.sendEmptyMessageDelayed(1, 1500)
                }
            }
        }, IntentFilter("com.rc.core.token_expired"))
    }

    /**
     * Reads the top activity of the first running task. Any exception gives false, including [0]
     * throwing on an empty list, so the caller then goes ahead with the toast and restart.
     */
    private fun topActivityIsSplashActivity(): Boolean{
        try {
            val activityManager: ActivityManager =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val cn: ComponentName? = activityManager.getRunningTasks(1)[0].topActivity
            return SplashActivity::class.java.name == cn?.className
        }catch (e: Exception){
            return false
        }
    }

    /**
     * The property is initialised during construction, before onCreate, so it exists by the time
     * the receiver posts to it. It is bound to the main looper, so startActivity runs on the UI
     * thread.
     */
    private val mUiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (1 == what) {
                val intent = Intent()
                // CLEAR_TASK together with NEW_TASK drops the existing back stack, leaving
                // SplashActivity alone in a new task. NEW_TASK is also needed because this is an
                // Application context, not an activity.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setClass(this@ExamApp, SplashActivity::class.java)
                // Drops every pending message. For example, expiry broadcasts at 0 s and 0.5 s
                // queue messages for 1.5 s and 2 s; handling the first removes the second, so only
                // one restart happens.
                removeCallbacksAndMessages(null)
                startActivity(intent)
            }
        }
    }


    private fun initIflytek() {
        val param: StringBuilder = StringBuilder()
        // createUtility reads this as comma-separated key=value pairs.
        param.append("appid=YOUR_IFLYTEK_APP_ID,")
        param.append("engine_mode=msc")
        val utility = SpeechUtility.createUtility(this, param.toString())
        val engines = utility.queryAvailableEngines()
        RcLog.info("[Iflytek]讯飞语音引擎初始化结束")
        // The engine list is only logged, one line per engine with its index.
        for ((i, s) in engines.withIndex()) {
            RcLog.info("[Iflytek]engines[$i]=$s")
        }
        // Runs after createUtility, so VoiceItsManager is set up once the speech utility exists.
        VoiceItsManager.initIts(this)
    }


    // 分dex
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install needs the base context that super.attachBaseContext has just set. It
        // also runs before onCreate, which may load classes from secondary dex files.
        MultiDex.install(this)
    }

    /**
     * Open and protected, so a subclass can replace the crash-report setup; onCreate calls it
     * before the other SDK setup.
     */
    protected open fun initBugly() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initX5() {
        val preInitCallback: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(success: Boolean) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("LabApp", " onViewInitFinished is $success")
            }

            override fun onCoreInitFinished() {

            }
        }
        // Both this callback and preInitCallback only log the outcome of X5 core and view
        // initialisation.
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                Log.i("LabApp", "onCoreInitFinished")
            }

            override fun onViewInitFinished(success: Boolean) {
                Log.i("LabApp", "x5初始化结果===$success")
            }

        })
        QbSdk.initX5Environment(this, preInitCallback)
    }

    companion object {
        @JvmField var sLearnLoginVo: LearnLoginVo? = null
    }
}
