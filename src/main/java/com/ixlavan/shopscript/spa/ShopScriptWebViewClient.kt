/*
 * Serves the single-page app's files from the app's assets through a WebViewAssetLoader. After
 * each page load, it injects script that pads #app by the bottom inset and forwards the page's
 * mitt events to methods of a global android object. Set domain and onPageFinished before the
 * first request and the first load.
 */
package com.ixlavan.shopscript.spa

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader

class ShopScriptWebViewClient(context: Context) : WebViewClient() {

    /**
     * Built on the first intercepted request with whatever domain holds then. If domain is unset,
     * the access throws, the catch below falls back, and lazy retries on the next request.
     */
    private val assetLoader by lazy {
        WebViewAssetLoader.Builder()
            .setDomain(domain)
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .setHttpAllowed(true)
            .build()
    }

    lateinit var domain: String

    var finishedUrl: String? = null

    lateinit var onPageFinished: () -> Unit

    /**
     * Pixels of bottom padding, read at each page finish, so a change applies from the next load.
     */
    var bottomInset: Int = 0

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        // With bottomInset 48 this adds #app{padding-bottom:48px;}, and each finish appends
        // another style element.
        webView?.evaluateJavascript(
            """
                    var style = document.createElement('style');
                    style.innerHTML = '#app{padding-bottom:${bottomInset}px;}';
                    document.head.appendChild(style);
                """.trimIndent()
        ) {}
        // Each off before its on drops the earlier listener, so repeated finishes don't stack
        // duplicate handlers. The wildcard handler calls onOnSubmit for any event type containing
        // ':submit'.
        webView?.evaluateJavascript(
            //language=JS
            """
                window.mitt.off('spa:setAppNotification');
                window.mitt.on('spa:setAppNotification', flag => android.setNotificationFlag(flag));
                window.mitt.off('spa:openExternalLink');
                window.mitt.on('spa:openExternalLink', url => android.openExternalLink(url));
                window.mitt.off('spa:share');
                window.mitt.on('spa:share', url => android.share(url));
                window.mitt.off('spa:openCamera');
                window.mitt.on('spa:openCamera', () => android.openCamera());
                window.mitt.off('spa:openImages');
                window.mitt.on('spa:openImages', () => android.openImages());
                window.mitt.off('spa:orderStatusChanged');
                window.mitt.on('spa:orderStatusChanged', status => android.onOrderStatusChanged(status));
                window.mitt.off('spa:productDeleted');
                window.mitt.on('spa:productDeleted', () => android.onProductDeleted());
                window.mitt.off('spa:actionOnState');
                window.mitt.on('spa:actionOnState',
                (mutation) => android.onActionOnState(mutation.name, JSON.stringify(mutation.resolvedValue)));
                window.mitt.off('spa:swipeRefreshEnabled');
                window.mitt.on('spa:swipeRefreshEnabled', (value) => android.onSwipeRefreshEnabled(value));
                window.mitt.off('spa:openActionMenu');
                window.mitt.on('spa:openActionMenu', (array) => android.onOpenActionMenu(array[0].url));
                window.mitt.off('spa:openProduct');
                window.mitt.on('spa:openProduct', (id) => android.onOpenProduct(id));
                window.mitt.off('spa:openExternalMap');
                window.mitt.on('spa:openExternalMap', (address) => android.onOpenExternalMap(address));
                window.mitt.off('*');
                window.mitt.on('*', (type, e) => {if(type.includes(':submit')) android.onOnSubmit()});
            """.trimIndent(),
            null
        )
        // Fires only when the URL changes. Because finishedUrl starts null, the first non-null URL
        // fires, while finishing the same URL again does not.
        if (url != finishedUrl) {
            onPageFinished()
        }
        finishedUrl = url
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return try {
            // Returns null for URLs outside the domain or /assets/, letting the WebView fetch them
            // normally. A .js file reported as text/plain is relabelled so it runs as script.
            assetLoader.shouldInterceptRequest(request.url)?.apply {
                val extension = request.url.lastPathSegment?.substringAfterLast('.', "")
                if (mimeType == "text/plain" && extension == "js") {
                    mimeType = "application/javascript"
                }
            }
        } catch (e: Throwable) {
            // Logs any failure and falls back to default handling.
            e.printStackTrace()
            super.shouldInterceptRequest(view, request)
        }
    }

    companion object {
        /** The brand colour of icons drawn over the web app. */
        const val IXLAVAN_COLOR = 0xFFFF0078.toInt()

        /** Sent with pages that the screen loads itself. */
        const val USER_AGENT = "ShopScript-Android"
    }
}
