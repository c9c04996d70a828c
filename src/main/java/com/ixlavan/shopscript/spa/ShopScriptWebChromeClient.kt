/*
 * Replaces the page's JavaScript confirm() with a Material dialog that resolves the pending result
 * as confirmed or cancelled.
 */
package com.ixlavan.shopscript.spa

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ShopScriptWebChromeClient : WebChromeClient() {
	override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
		val context = view?.context
		val dialog = MaterialAlertDialogBuilder(context!!).apply {
			setTitle(R.string.are_you_sure)
			setMessage(message)
			setPositiveButton(R.string.yes) { dialog, _ ->
				result.confirm()
				dialog.dismiss()
			}
			setNegativeButton(R.string.cancel) { dialog, _ ->
				result.cancel()
				dialog.dismiss()
			}
			// Dismissing the dialog by back or outside tap also cancels, so confirm() never stays
			// pending.
			setOnCancelListener { result.cancel() }
		}
		dialog.show()
		// Returning true tells WebView this client handles the prompt.
		return true
	}
}
