/*
 * Each creation drops the cached login and token and shows the app version. initData loads the
 * banner and registers bannerReceiver, and onDestroy unregisters it, so MQTT banner updates reload
 * the image only while this screen exists. The settings icon leads to SettingsActivity only
 * through PasswordDialog's callback. Tapping the banner opens MainActivity.
 */
package com.ralvefen.exam.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.ralvefen.exam.ExamApp
import com.ralvefen.exam.common.CommonUtils
import com.ralvefen.exam.databinding.ActivitySplashBinding
import com.ralvefen.exam.mqtt.event.BannerEvent
import com.ralvefen.exam.ui.settings.PasswordDialog
import com.ralvefen.exam.ui.settings.SettingsActivity
import com.rc.core.log.RcLog
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.core.util.DeviceUtils
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.HttpConfig

/**
 * Start screen: version, banner, and the hidden engineering settings. Token expiry, restarts and
 * the settings screen all land here, so the login starts over on entry.
 */
class SplashActivity : RcBaseActivity<ActivitySplashBinding>() {

    override fun createViewBinding() = ActivitySplashBinding.inflate(LayoutInflater.from(this))

    override fun initViews(savedInstanceState: Bundle?) {
        ExamApp.sLearnLoginVo = null
        HttpClient.token = null
        viewBinding.versionName.text = DeviceUtils.getVersionName(this)
    }

    override fun initListener() {
        viewBinding.settings.setOnClickListener {
            // SettingsActivity starts only from the dialog's callback.
            PasswordDialog(this) { startActivity(Intent(this, SettingsActivity::class.java)) }.show()
        }
        viewBinding.banner.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    /** A BannerEvent (MQTT) reloads the banner while Splash is up. */
    private val bannerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = loadBanner()
    }

    override fun initData() {
        loadBanner()
        // Registered after the first load, so later BannerEvents reload the image.
        LocalBroadcastManager.getInstance(this).registerReceiver(bannerReceiver, IntentFilter(BannerEvent.ACTION))
    }

    override fun onDestroy() {
        // Unregistered before super, the reverse of the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bannerReceiver)
        super.onDestroy()
    }

    /**
     * Only the first image is shown. A relative path gets the API base prefixed, so "/img/a.png"
     * becomes API_BASE_URL + "/img/a.png". An empty list keeps the current image, and a failure is
     * only logged.
     */
    private fun loadBanner() {
        val disposable = ApiRepository.bannerImages(CommonUtils.getAndroidId(this)).subscribe({ list ->
            list.firstOrNull()?.imageUrl?.let { url ->
                val fullUrl = if (url.startsWith("http")) url else HttpConfig.API_BASE_URL + url
                Glide.with(this).load(fullUrl).into(viewBinding.banner)
            }
        }, {
            RcLog.info("banner: $it")
        })
        addDisposable(disposable)
    }
}
