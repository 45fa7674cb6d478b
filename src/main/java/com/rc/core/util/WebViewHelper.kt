/*
 * Sets up a com.tencent.smtt WebView and links its page loading to a ProgressBar. initWebView
 * applies the settings, then installs MyWebViewClient and MyWebChromeClient, each of which can
 * forward to a caller-supplied proxy client. Load progress goes through MyWebChromeClient to
 * ProgressHelper, which animates the bar and hides it near completion. MyWebViewClient also writes
 * the same bar directly, resetting it to 0 when a page starts, so the two clients share that bar's
 * state. initWebView must run before a page loads for these clients and settings to apply.
 */
package com.rc.core.util

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebViewHelper(private val webView: WebView, private val progressBar: ProgressBar) {

    /**
     * Created on first use inside initWebView, so one animator-backed helper serves every progress
     * update of this WebView.
     */
    private val mProgressHelper: ProgressHelper by lazy { ProgressHelper(progressBar) }


    fun initWebView(
        webViewClientProxy: WebViewClient? = null,
        webChromeClientProxy: WebChromeClient? = null
    ) {
        val webSettings = webView.settings
        // 允许访问 content URL
        webSettings.allowContentAccess = true
        // 设置此属性，可任意比例缩放。
        webSettings.useWideViewPort = true
        // 是否支持缩放，设置为true表示支持
        webSettings.setSupportZoom(true)
        // 分辨率按照手机的来调整
        webSettings.loadWithOverviewMode = true
        // 开启JS支持
        webSettings.javaScriptEnabled = true
        // 布局算法
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // 访问文件路径
        webSettings.allowFileAccess = true
        // 默认编码
        webSettings.defaultTextEncodingName = "utf-8"
        // Safe browsing is a setting that exists only from Android O on, so it is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = false
        }
        webSettings.mediaPlaybackRequiresUserGesture = false
        // File access stays on, but pages loaded from file URLs are kept from reading other file
        // URLs or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        //是否保存密码
        webSettings.savePassword = false
        //在user-agent末尾添加应用标识
        val userAgent = webSettings.userAgentString
        // The marker is appended to the existing agent, e.g. "Mozilla/5.0 (...)" becomes
        // "Mozilla/5.0 (...); MYAPP".
        webSettings.userAgentString = "$userAgent; MYAPP"
        //DOM 存储API开关
        webSettings.domStorageEnabled = true
        //设置缓存模式：不使用缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        webView.apply {
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            isDrawingCacheEnabled = true
            // Inside apply, this is the WebView itself. The client keeps it so it can change
            // settings from its SSL callback.
            setWebViewClient(MyWebViewClient(progressBar, this, webViewClientProxy))
            setWebChromeClient(
                MyWebChromeClient(
                    mProgressHelper,
                    webChromeClientProxy
                )
            )
        }

    }


    private class MyWebViewClient(
        val progressBar: ProgressBar,
        val webView: WebView,
        val proxy: WebViewClient? = null
    ) : WebViewClient() {

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) {
            super.onPageStarted(view, url, favicon)
            // Setting the bar straight to 0 makes ProgressHelper animate the new page's progress
            // up from zero.
            progressBar.progress = 0
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // When a proxy exists, its answer to the String overload is final. The request's URL
            // is passed as text, and a null request becomes the text "null". The default behavior
            // runs only when there is no proxy.
            return proxy?.shouldOverrideUrlLoading(view, request?.url.toString())
                ?: super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling stops the load of the resource that raised the certificate error.
            if (handler != null) {
                handler.cancel()
            }
            // The mixed-content mode uses the android.webkit constant and is set on the stored
            // WebView, not the callback's view. It applies to later loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val settings = webView.settings
                settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

        }

        override fun onReceivedError(
            webView: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(webView, errorCode, description, failingUrl)
            // Load errors are only logged. The progress bar is not changed here.
            Log.e("WebViewError1", "Error: " + description)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            Log.e("WebViewError2", "HTTP error: " + errorResponse?.statusCode)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d("WebViewError3", "Finished loading URL: " + url)
        }

    }

    /**
     * Progress goes only to ProgressHelper. The custom-view callbacks run the default first and
     * then the proxy.
     */
    private class MyWebChromeClient(
        val progressHelper: ProgressHelper,
        val proxy: WebChromeClient? = null
    ) : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // The base implementation is not called, so progress reaches only the animated bar.
            progressHelper.setProgress(newProgress)
        }

        override fun onShowCustomView(
            view: View?,
            callback: IX5WebChromeClient.CustomViewCallback?
        ) {
            super.onShowCustomView(view, callback)
            proxy?.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            proxy?.onHideCustomView()
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // A proxy's answer to the file chooser wins. The base chooser handles the call only
            // when no proxy is set.
            return proxy?.onShowFileChooser(
                webView,
                filePathCallback,
                fileChooserParams
            ) ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }


    private class ProgressHelper(val progressBar: ProgressBar) {

        /**
         * A single animator is reused for the whole page. Each new target cancels it and starts it
         * again.
         */
        private val animator = ValueAnimator()

        init {
            // Every retarget runs a full 500 ms, however small the step.
            animator.duration = 500
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addUpdateListener {
                val value = it.animatedValue as Int
                progressBar.progress = value
                // The bar hides once the animated value reaches 99. For example, an animation from
                // 60 to 100 hides it partway.
                if (value >= 99) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }
        }

        fun setProgress(progress: Int) {
            // A lower value than the bar shows marks a new load. For example, with the bar at 80
            // and a new value of 10, the animation is cancelled, the bar is reset to 0, and it
            // then animates from 0 to 10.
            if (progressBar.progress > progress) {
                animator.cancel()
                progressBar.progress = 0
            }

            if (!animator.isRunning) {
                animator.setIntValues(progressBar.progress, progress)
                animator.start()
            } else {
                // The new animation starts from the value currently shown so the bar does not
                // jump. For example, while animating from 20 to 60, if 80 arrives at 35, the bar
                // animates from 35 to 80.
                val currentProgress = animator.animatedValue as Int
                animator.cancel()
                animator.setIntValues(currentProgress, progress)
                animator.start()
            }
        }

    }

}
