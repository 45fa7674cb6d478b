package com.rc.core.util

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient

/**
 * Full-screen video for a page's video element: the view the WebView hands over in
 * onShowCustomView is put into [fullScreenContainer] (a layout-filling frame above the page),
 * which is shown until onHideCustomView.
 */
class VideoFullScreenWebChromeClient(private val fullScreenContainer: FrameLayout) : WebChromeClient() {

    private var mCustomView: View? = null
    private var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    @Suppress("DEPRECATION")
    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        if (view == null) return
        // Already showing one: the WebView must drop the new one.
        if (mCustomView != null) {
            callback?.onCustomViewHidden()
            return
        }
        mCustomView = view
        mCustomViewCallback = callback
        fullScreenContainer.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        fullScreenContainer.visibility = View.VISIBLE
        fullScreenContainer.bringToFront()
        fullScreenContainer.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    @Suppress("DEPRECATION")
    override fun onHideCustomView() {
        val view = mCustomView ?: return
        fullScreenContainer.removeView(view)
        fullScreenContainer.visibility = View.GONE
        fullScreenContainer.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        mCustomView = null
        mCustomViewCallback?.onCustomViewHidden()
        mCustomViewCallback = null
    }
}
