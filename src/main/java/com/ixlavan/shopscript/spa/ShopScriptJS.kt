/*
 * Exposes a JavaScript bridge that a WebView page calls to read installation, user and device data
 * and to trigger native actions. Read methods return constructor values directly or turn maps and
 * device details into JSON with an injected Gson. Action methods pass page events to the lambdas
 * given to the constructor, or start Android intents for maps, sharing, dialing, email and links.
 * The context, notification switcher and picture interface are held weakly, so once they are gone
 * the matching calls return null or do nothing. WebView calls the annotated methods on its own
 * background thread, so every callback also runs on that thread.
 */
package com.ixlavan.shopscript.spa

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.ixlavan.x.installations.Installation
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.java.KoinJavaComponent

class ShopScriptJS(
	context: Context,
	switcher: NotificationSwitcher,
	pi: PictureInterface,
	private val installation: Installation,
	private val token: String?,
	private val rights: String,
	private val settings: String,
	private val notificationFlag: Boolean,
	private val countries: Map<*, *>,
	private val currencies: Map<*, *>,
	private val orderJson: String?,
	private val productJson: String?,
	private val onOrderStatusChangedBlock: (String) -> Unit,
	private val onDeleteProduct: () -> Unit,
	private val onUpdateOrder: (String) -> Unit,
	private val onUpdateProduct: (String) -> Unit,
	private val onOnSubmitChanges: () -> Unit,
	private val onSwipeRefreshEnabled_: (Boolean) -> Unit,
	private val onOpenActionMenu_: (String) -> Unit,
	private val onOpenProduct_: (String) -> Unit
) {

	data class DeviceInfo(
		val os: OsInfo,
		val device: Device
	)
	data class OsInfo(
		val name: String = "Android",
		val version: String?,
		val platform: String? = ""
	)
	data class Device(
		val type: String = "mobile",
		val brand: String?,
		val model: String?
	)


	interface NotificationSwitcher {
		fun switchNotifications(isNotificationEnabled: Boolean)
	}

	interface PictureInterface {
		fun openImages()

		fun openCamera()
	}

	/**
	 * Weak references keep this bridge from holding these objects alive; once one is collected,
	 * its get() returns null and the calls that use it are skipped.
	 */
	private val contextRef = WeakReference(context)
	private val notificationSwitcherRef = WeakReference(switcher)
	private val pictureInterfaceRef = WeakReference(pi)

	val context: Context?
		get() = contextRef.get()

	/**
	 * Resolved lazily from Koin on first use, so Gson must be registered before getCountries,
	 * getCurrencies or deviceInfo runs.
	 */
	private val gson by KoinJavaComponent.inject<Gson>(Gson::class.java)


	@JavascriptInterface
	fun token(): String? {
		return token
	}

	@JavascriptInterface
	fun installationUrl(): String {
		// For example, an installation URL ending in "/shop" or "/shop/" becomes "/shop/api.php/".
		return installation.urlBase + API_EXTENSION
	}

	@JavascriptInterface
	fun baseUrl(): String {
		return installation.url
	}

	@JavascriptInterface
	fun rights(): String {
		return rights
	}

	@JavascriptInterface
	fun lang(): String {
		return context?.resources?.configuration
			?.locales?.get(0)?.language
			?: Locale.getDefault().language
	}

	@JavascriptInterface
	fun getNumberFormattingLang(): String {
		// Unlike lang, which gives only the language such as "en", this returns the full tag such
		// as "en-US".
		return context?.resources?.configuration
			?.locales?.get(0)?.toLanguageTag()
			?: Locale.getDefault().toLanguageTag()
	}

	@JavascriptInterface
	fun cloudExpireDate(): String? {
		// Null when no expiry is set; otherwise the time is formatted with the shared
		// year-month-day pattern.
		return installation.cloudExpireDate?.let {
			expireDateFormat.format(it.time)
		}
	}

	@JavascriptInterface
	fun cloudPlanId(): String? {
		return installation.cloudPlanId
	}

	@JavascriptInterface
	fun settings(): String {
		return settings
	}

	@JavascriptInterface
	fun getNotificationFlag(): Boolean {
		return notificationFlag
	}

	@JavascriptInterface
	fun getCountries(): String = gson.toJson(countries)

	@JavascriptInterface
	fun getCurrencies(): String = gson.toJson(currencies)

	@JavascriptInterface
	fun deviceInfo(): String {
		// Gson also writes the default fields, giving
		// {"os":{"name":"Android","version":…,"platform":""},"device":{"type":"mobile","brand":…,"model":…}}.
		return gson.toJson(DeviceInfo(
			os = OsInfo(version = Build.VERSION.RELEASE),
			device = Device(brand = Build.BRAND, model = Build.MODEL),
		))
	}

	@JavascriptInterface
	fun product(): String? {
		return productJson
	}

	@JavascriptInterface
	fun order(): String? {
		return orderJson
	}

	@JavascriptInterface
	fun setNotificationFlag(isNotificationEnabled: Boolean) {
		notificationSwitcherRef.get()?.switchNotifications(isNotificationEnabled)
	}

	@JavascriptInterface
	fun openImages() = pictureInterfaceRef.get()?.openImages()

	@JavascriptInterface
	fun openCamera() = pictureInterfaceRef.get()?.openCamera()

	@JavascriptInterface
	fun onProductDeleted() {
		onDeleteProduct()
	}

	@JavascriptInterface
	fun onOnSubmit() {
		onOnSubmitChanges()
	}

	@JavascriptInterface
	fun onSwipeRefreshEnabled(enabled: Boolean) {
		onSwipeRefreshEnabled_(enabled)
	}

	@JavascriptInterface
	fun onOpenExternalMap(query: String?) {
		// Null or empty queries are ignored; with 0,0 coordinates the geo URI asks the map app to
		// search the encoded query, e.g. "Main St 1" becomes geo:0,0?q=Main%20St%201.
		if (!query.isNullOrEmpty()) {
			context?.let {
				val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(query)}")
				val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
				it.startActivity(mapIntent)
			}
		}
	}

	@JavascriptInterface
	fun onOpenActionMenu(arrayStr: String) {
		// Only the text after the last "/+" is passed on, e.g. "a/+b/+c" gives "c"; without any
		// "/+" the whole string is passed.
		onOpenActionMenu_(arrayStr.substringAfterLast("/+"))
	}

	@JavascriptInterface
	fun onOpenProduct(id: String) {
		onOpenProduct_(id)
	}

	@JavascriptInterface
	fun onOrderStatusChanged(newStatus: String) {
		onOrderStatusChangedBlock(newStatus)
	}

	@JavascriptInterface
	fun onActionOnState(name: String, value: String) {
		// Any other name is ignored.
		when (name) {
			"updateProduct" -> onUpdateProduct(value)
			"setOrder" -> onUpdateOrder(value)
		}
	}

	@JavascriptInterface
	fun share(text: String) {
		val sendIntent = Intent()
		sendIntent.action = Intent.ACTION_SEND
		sendIntent.putExtra(Intent.EXTRA_TEXT, text)
		sendIntent.type = MIME_TYPE_PLAIN
		// With a null title the chooser shows its default heading; nothing starts if the context
		// is gone.
		val shareIntent = Intent.createChooser(sendIntent, null)
		context?.startActivity(shareIntent)
	}

	@JavascriptInterface
	fun openExternalLink(url: String) {
		var correctedUrl = url
		if (correctedUrl.startsWith("tel:")) {
			// Insert a leading '+' right after the "tel:" scheme
			if (!correctedUrl.contains("+")) {
				// A '+' anywhere leaves the number unchanged; otherwise "tel:123" becomes
				// "tel:+123".
				correctedUrl = correctedUrl.toCharArray().toMutableList().apply {
					add(4, '+')
				}.joinToString("")
			}

			val context = this.context ?: return
			val intent = Intent(Intent.ACTION_DIAL, Uri.parse(correctedUrl)).apply {
				// NEW_TASK lets the dialer start even when the stored context is not an activity.
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}
			context.startActivity(intent)
			return
		}
		if (correctedUrl.startsWith("mailto:")) {
			context?.let {
				// Setting the data to only "mailto:" limits the match to email apps; the address
				// goes in EXTRA_EMAIL with every "mailto:" removed, e.g. "mailto:x" gives "x".
				val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
					setData(Uri.parse("mailto:"))
					putExtra(
						Intent.EXTRA_EMAIL,
						arrayOf(correctedUrl.replace("mailto:", ""))
					)
				}
				it.startActivity(emailIntent)
			}
			return
		}
		// Relative links are resolved against the installation host and scheme
		val baseUrl = installation.url.toHttpUrl()
		if (correctedUrl.startsWith("http://").not() && correctedUrl.startsWith("https://").not()) {
			if (correctedUrl.contains(baseUrl.host).not()) {
				correctedUrl = baseUrl.host + correctedUrl
			}
			correctedUrl = if (installationUrl().startsWith("https://")) {
				"https://$correctedUrl"
			} else {
				"http://$correctedUrl"
			}
		}

		val context = this.context ?: return
		val builder = Intent(Intent.ACTION_VIEW)
		builder.data = Uri.parse(correctedUrl)
		context.startActivity(builder)
	}

	companion object {
		private const val API_EXTENSION = "/api.php/"
		private const val MIME_TYPE_PLAIN = "text/plain"

		/**
		 * Year-month-day pattern used by cloudExpireDate and shared by every instance.
		 */
		val expireDateFormat = SimpleDateFormat("yyyy-MM-dd")
	}
}
