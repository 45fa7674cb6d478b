/*
 * Shows and replaces the server, file-browser and MQTT endpoints, the MQTT credentials and the
 * settings password. initData fills the labels from the values HttpConfig and Constants hold now,
 * plus the saved password. Confirm runs changeEnv, which checks all six inputs, adds a trailing
 * slash to the two base URLs, and saves an EnvConfig through EnvSp. A message delayed by one
 * second then reaches WeakReferenceHandler, which shows a toast and calls CommonUtils.restartApp.
 */
package com.ralvefen.exam.ui.settings

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.common.Constants
import com.ralvefen.exam.databinding.ActivitySettingsBinding
import com.ralvefen.exam.sp.EnvConfig
import com.ralvefen.exam.sp.EnvSp
import com.ralvefen.exam.ui.SplashActivity
import com.rc.core.ui.ActivityCollector
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.core.util.DeviceUtils
import com.rc.httpcore.HttpConfig
import java.lang.ref.WeakReference

class SettingsActivity : RcBaseActivity<ActivitySettingsBinding>() {

    override fun createViewBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(LayoutInflater.from(this))
    }

    override fun initListener() {
        viewBinding.back.setOnClickListener {
            // Every activity the collector tracks is finished before the splash screen is started.
            ActivityCollector.finishAll()
            startActivity(Intent(this@SettingsActivity, SplashActivity::class.java))
        }

        // Long press on the version info opens the system settings
        viewBinding.versionInfoLayout.setOnLongClickListener {
            startActivity(Intent(Settings.ACTION_SETTINGS))
            // This activity is finished once the system settings screen has been launched.
            finish()
            return@setOnLongClickListener true
        }

        viewBinding.confirm.setOnClickListener {
            changeEnv()
        }
    }

    private fun changeEnv() {
        val curEnv = viewBinding.curEnvInput.text.toString().trim()
        // Fields are checked in screen order, and the first empty one stops with its own toast, so
        // nothing is saved unless all six are filled.
        if (curEnv.isEmpty()) {
            showToast("服务器新环境不能为空！")
            return
        }
        val fileBrowserEnv = viewBinding.fileBrowserInput.text.toString().trim()
        if (fileBrowserEnv.isEmpty()) {
            showToast("文件浏览环境不能为空！")
            return
        }
        val curMqttUrl = viewBinding.curMqttEnvInput.text.toString().trim()
        if (curMqttUrl.isEmpty()) {
            showToast("MQTT新环境不能为空！")
            return
        }
        val curMqttName = viewBinding.curMqttNameInput.text.toString().trim()
        if (curMqttName.isEmpty()) {
            showToast("MQTT账号不能为空！")
            return
        }
        val curMqttPwd = viewBinding.curMqttPwdInput.text.toString().trim()
        if (curMqttPwd.isEmpty()) {
            showToast("MQTT密码不能为空！")
            return
        }
        val curSettingPwd = viewBinding.curSettingPwdInput.text.toString().trim()
        if (curSettingPwd.isEmpty()) {
            showToast("工程模式密码不能为空！")
            return
        }

        val formatEnv = if (!curEnv.endsWith("/")) {
            "$curEnv/"
        } else {
            curEnv
        }
        val formatFileEnv = if (!fileBrowserEnv.endsWith("/")) {
            "$fileBrowserEnv/"
        } else {
            fileBrowserEnv
        }

        val envConfig = EnvConfig(formatEnv, formatFileEnv, curMqttUrl, curMqttName, curMqttPwd, curSettingPwd)
        EnvSp.saveEnv(this, envConfig)
        // The handler ignores the message code, so any message sent to it triggers the toast and
        // restart after the one-second delay.
        weakHandler.sendEmptyMessageDelayed(1, 1000)
    }

    override fun initData() {
        viewBinding.androidId.text = CommonUtils.getAndroidId(this)
        viewBinding.versionName.text = DeviceUtils.getVersionName(this)
        viewBinding.curEnv.text = HttpConfig.API_BASE_URL
        viewBinding.fileBrowserEnv.text = HttpConfig.FILE_BROWSER_BASE_URL
        viewBinding.curMqttEnv.text = Constants.MqttConfig.SERVER_URI
        viewBinding.curMqttName.text = Constants.MqttConfig.U_NAME
        viewBinding.curMqttPwd.text = Constants.MqttConfig.U_PWD
        // This uses the same fallback as PasswordDialog, so the label shows the password that
        // dialog will accept.
        val settingPwd = EnvSp.loadEnv(this)?.settingPwd ?: "admin@098&"
        viewBinding.curSettingPwd.text = settingPwd
    }

    /**
     * The handler is created on first use, which is either changeEnv or onDestroy.
     */
    private val weakHandler by lazy { WeakReferenceHandler(this) }

    /**
     * It holds the activity only weakly, so a pending message does not keep a destroyed activity
     * in memory; if the activity has already been collected, the message does nothing.
     */
    class WeakReferenceHandler(obj: SettingsActivity) : Handler(Looper.getMainLooper()) {
        private val mRef = WeakReference<SettingsActivity?>(obj)
        override fun handleMessage(msg: Message) {
            val activity = mRef.get()
            if (activity != null) {
                activity.showToast("设置成功")
                CommonUtils.restartApp(activity)
            }
        }
    }

    override fun onDestroy() {
        // This drops a restart that is still pending, so closing the screen within the one-second
        // delay means the app does not restart, even though the new config has already been saved.
        weakHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
