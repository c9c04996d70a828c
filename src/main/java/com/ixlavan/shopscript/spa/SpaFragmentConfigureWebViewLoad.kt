/*
 * Installs a JavaScript bridge on the fragment's WebView and loads the bundled single-page app at
 * the given route. ShopScriptJS is built from the awaited settings, token, countries, rights and
 * currencies and is exposed to page scripts as "android". The backend host is used both as the
 * page's base URL and as webViewClient.domain. The bridge and client are set before
 * loadDataWithBaseURL so the first load already has them.
 */
package com.ixlavan.shopscript.spa

import android.content.res.Configuration
import android.net.Uri
import android.webkit.WebView

import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.x.installations.Installation

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

internal suspend fun SpaFragment.configureWebViewLoad(
    settings: Deferred<AppSettings>,
    token: Deferred<String?>,
    countries: Deferred<Map<String, Country>>,
    rights: Deferred<String>,
    currencies: Deferred<Map<String, String>>,
    installation: Installation,
    notificationFlag: Boolean,
    webView: WebView,
    route: String,
) {
    // Waits for these three together, so a failure in any one ends the load here. Rights and
    // currencies are awaited one by one below.
    awaitAll(settings, token, countries)
    val context = requireContext()
    val js = ShopScriptJS(
        context,
        this,
        this,
        installation,
        token.await(),
        rights.await(),
        settings.await().settings.raw,
        notificationFlag,
        countries.await(),
        currencies.await(),
        order,
        product,
        { _ ->
            invalidateOrdersList(false)
            tryToStartReviewFlow()
        },
        onDeleteProduct,
        onUpdateOrder,
        onUpdateProduct,
        onOnSubmitChanges,
        onSwipeRefreshEnabled,
        onOpenActionMenu,
        onOpenProduct,
    )
    webView.addJavascriptInterface(
        js,
        "android"
    )
    webView.webViewClient = webViewClient
    val backendUri = Uri.parse(installation.url)
    // With no authority in the URL, takes the part of domain before the first slash, so "a/b"
    // gives "a".
    val authority =
        backendUri.authority ?: installation.domain.split("/").first()
    val baseUrl = "${backendUri.scheme ?: "https"}://${authority}"
    webViewClient.domain = authority
    webViewClient.onPageFinished = {
        // Ask for a review once, when the profit report is opened
        if (route.startsWith("sales/profit")) {
            if (!isReviewOnSalesAlreadyRequested) {
                isReviewOnSalesAlreadyRequested = true
                tryToStartReviewFlow()
            }
        }
    }

    // Inlines android.js just before the closing tag, so the bridge script runs inside the same
    // document.
    var page = readAsset("spa/index.html")
        .replace(
            "</html>",
            "<script>${readAsset("js/android.js")}</script></html>"
        )

    // In night mode, switch the web app to its dark theme
    val nightMode = requireContext().resources.configuration.uiMode
    if (nightMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
        page = page.replace("<html>", "<html data-theme=\"dark\">")
    }

    // The base URL ties the inline page to the backend origin. The part after # selects the SPA
    // route.
    binding.webview.loadDataWithBaseURL(
        "$baseUrl/assets/spa/index.html#/${route}",
        page,
        null,
        null,
        null
    )
}
