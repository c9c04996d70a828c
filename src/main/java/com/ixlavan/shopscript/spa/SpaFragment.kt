/*
 * Hosts the shop's web app in a WebView and connects it to native screens. The page calls back
 * through the lambda fields (order and product updates, deletion, the refresh switch, the
 * messenger sheet, opening a product) and through the notification and picture interfaces. Picked
 * images go back to the page with evaluateJavascript. onCreate reads the arguments, parses any
 * order or product JSON and hooks the back button. onViewCreated sets up the toolbar, the payment
 * menu, dark mode and the first load, so binding, notificationsStateController and the view scope
 * only work from then on.
 */
package com.ixlavan.shopscript.spa

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import coil.load
import coil.transform.CircleCropTransformation
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.LinkedTreeMap
import com.ixlavan.shop.SIGN
import com.ixlavan.shop.ShopScriptApiClient as McmsApiClient
import com.ixlavan.shopscript.auth.IntroActivity as VerifyCodeAuthActivity
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.controller.SettingsController
import com.ixlavan.shopscript.play_review.IxlavanReviewManager as ReviewManager
import com.ixlavan.x.installations.Installation
import com.ixlavan.shopscript.controller.AppSettings
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.spa.databinding.FragSpaBinding
import com.ixlavan.shopscript.view.common.AdaptedActivityViewModel
import com.ixlavan.shopscript.view.common.BaseFragment
import com.ixlavan.shopscript.view.common.CashRegNavigator
import com.ixlavan.shopscript.view.common.OrdersNavigator
import com.ixlavan.shopscript.view.common.ProductsNavigator
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import com.ixlavan.shopscript.view.common.viewBinding
import com.ixlavan.x.common.setIxlavanBrandColors
import com.ixlavan.x.pos.PaymentMethod
import com.ixlavan.x.pos.Pos
import com.ixlavan.x.pos.PosRepository
import com.ixlavan.shopscript.spa.openCamera as takePictureForSpa
import com.ixlavan.shopscript.spa.openImages as pickImagesForSpa
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

/**
 * Log tag used by every Log.e call in this fragment.
 */
const val SPAT = "SPAT"

/**
 * Both aliases name the same LinkedTreeMap type that Gson builds for a JSON object. They only
 * label which kind of record a map holds.
 */
private typealias OrderJson = LinkedTreeMap<String, Any?>
private typealias ProductJson = LinkedTreeMap<String, Any?>

/**
 * Besides hosting the page, the fragment is the page's notification switch (switchNotifications)
 * and picture source (openCamera, openImages). It also owns a Koin scope, and its scope property
 * backs every scope.inject below.
 */
class SpaFragment : BaseFragment(R.layout.frag_spa), ShopScriptJS.NotificationSwitcher, ShopScriptJS.PictureInterface, AndroidScopeComponent {

    // The injections below read the scope as the fragment is built, before it has an activity to
    // link the scope to; the activity has no Koin scope of its own.
    override val scope: Scope by fragmentScope(useParentActivityScope = false)

    // Two ListInvalidator beans told apart by qualifier. Because inject resolves lazily, a missing
    // definition only throws on first use, and invalidateOrdersList and invalidateProductsList
    // catch that.
    val ordersInvalidator: ListInvalidator by scope.inject(qualifier = qualifier("orders_invalidator"))
    val productsInvalidator: ListInvalidator by scope.inject(qualifier = qualifier("products_invalidator"))
    internal val binding: FragSpaBinding by viewBinding(SpaFragmentBindingFunction)
    internal val navigator: Navigator by scope.inject()
    internal val installationModuleState: InstallationModuleState by scope.inject()
    internal val apiClient: McmsApiClient by scope.inject()
    internal val settingsController: SettingsController by scope.inject()
    internal val reviewManager: ReviewManager by scope.inject()
    private val gson: Gson by scope.inject()

    // Raw JSON as received, next to its parsed map. The onUpdate lambdas replace both together,
    // and change detection compares the map, which lacks the dropped timestamp fields.
    internal var order: String? = null
    internal var product: String? = null
    internal var orderMap: OrderJson? = null
    internal var productMap: ProductJson? = null
    // Resolved in onCreate from the grandparent fragment. When more than one is set, back handling
    // tries orders first, then products, then the cash register.
    internal var ordersNavigator: OrdersNavigator? = null
    private var productsNavigator: ProductsNavigator? = null
    private var cashNavigator: CashRegNavigator? = null
    // Assigned in onViewCreated. switchNotifications and configureWebView read it, so calling them
    // before the view exists throws UninitializedPropertyAccessException.
    internal lateinit var notificationsStateController: NotificationsStateController

    internal val viewModel: SpaViewModel by viewModels()
    // Looked up on the activity under a fixed key, so any holder using the same key on the same
    // activity gets this same instance.
    internal val activityViewModel: AdaptedActivityViewModel by lazy {
        ViewModelProvider(requireActivity())["AdaptedActivityViewModel", AdaptedActivityViewModel::class.java]
    }
    // The running refresh. refresh cancels it before starting another, so only the newest refresh
    // proceeds.
    private var refreshJob: Job? = null
    private val posRepo: PosRepository by scope.inject()

    internal val webViewClient by lazy { ShopScriptWebViewClient(requireContext()) }
    // Set just before a permission request is launched, so the result callback can resume the
    // suspended caller with the answer.
    internal var mCont: Continuation<Boolean>? = null
    internal var latestTmpUri: Uri? = null
    // Set by onOnSubmitChanges and cleared when the page reports an updated order or product.
    // While it is true, back presses are consumed and do nothing.
    private var isBackClickDenied: Boolean = false
    internal var dialog: AlertDialog? = null
    internal var isReviewOnSalesAlreadyRequested = false

    // A taken picture goes to the page (SpaFragmentResultCallback 0).
    internal val takeImageResult = registerForActivityResult(ActivityResultContracts.TakePicture(), SpaFragmentResultCallback(0, this)::onActivityResult)

    // GetMultipleContents hands over the chosen URIs, possibly none, and they go straight to the
    // page.
    internal val pickFromGallery = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { passImagesToSpa(it) }

    // The answer resumes the camera's wait for the permission (SpaFragmentResultCallback 1).
    internal val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), SpaFragmentResultCallback(1, this)::onActivityResult)

    // getInt yields 0 when TITLE_REF is absent, so a resource title wins only when a non-zero id
    // was stored. Otherwise the TITLE string is used, and with no arguments at all the title is
    // empty.
    private val title: String
            by lazy { arguments?.getInt(TITLE_REF)?.let { if (arguments != null && it != 0) getString(it) else arguments?.getString(TITLE) } ?: "" }
    internal val path: String
            by lazy { arguments?.getString(PATH) ?: "" }
    internal val itemId: String
            by lazy { arguments?.getString(ITEM_ID) ?: "" }
    // getInt defaults to 0, which is TOOLBAR_VISIBLE, so factories that never store a mode get the
    // visible toolbar.
    internal val toolbarMode: Int
            by lazy { arguments?.getInt(TOOLBAR_MODE) ?: TOOLBAR_VISIBLE }

    private val isNewItem: Boolean
            by lazy { arguments?.getBoolean(NEW_ITEM, false) ?: false }

    // Maps each dynamically added pay action id to its POS and payment method.
    // configurePaymentMenu writes it and menu clicks read it.
    private val paymentActionsMap = mutableMapOf<Int, Pair<Pos, PaymentMethod>>()

    // Unlike onPopBackStack, this ignores isBackClickDenied and has no fallback to the root
    // navigator. Outside an orders, products or cash register host, nothing is popped.
    internal val onDeleteProduct: () -> Unit = {
        invalidateProductsList(false)
        if (ordersNavigator != null) ordersNavigator?.popBackStack()
        else if (productsNavigator != null) productsNavigator?.popBackStack()
        else if (cashNavigator != null) cashNavigator?.popBackStack()
    }

    // parseOrder drops update_datetime, order_icon and state, and LinkedTreeMap compares by
    // content. So an update that only changes those fields keeps the stored order and skips the
    // list reload.
    internal val onUpdateOrder: (String) -> Unit = { orderJson ->
        val orderM = parseOrder(orderJson)

        if (orderMap != orderM) {
            order = orderJson
            orderMap = orderM
            invalidateOrdersList(false)
        }

        isBackClickDenied = false
    }

    // Same pattern as onUpdateOrder; only edit_datetime is ignored when comparing.
    internal val onUpdateProduct: (String) -> Unit = { productJson ->
        val productM = parseProduct(productJson)

        if (productMap != productM) {
            product = productJson
            productMap = productM
            invalidateProductsList(false)
        }

        isBackClickDenied = false
    }

    // Shared by the back-press callback registered in onCreate.
    fun onPopBackStack() {
        if (!isBackClickDenied) {
            if (ordersNavigator != null) ordersNavigator?.popBackStack()
            else if (productsNavigator != null) productsNavigator?.popBackStack()
            else if (cashNavigator != null) cashNavigator?.popBackStack()
            else navigator.popBackStack()
        }
    }

    // Blocks back navigation until the page reports the saved order or product through
    // onUpdateOrder or onUpdateProduct.
    internal val onOnSubmitChanges: () -> Unit = { isBackClickDenied = true }

    // Posted to the main looper, so the swipe-refresh change runs on the UI thread whatever thread
    // calls it.
    internal val onSwipeRefreshEnabled: (Boolean) -> Unit = { enabled ->
        Handler(Looper.getMainLooper()).post(SwipeRefreshRunnable(this, enabled))
    }

    // The page hands over the phone of a messenger link (the text after "/+"); the sheet offers
    // Telegram and WhatsApp for it.
    internal val onOpenActionMenu: (String) -> Unit = { phone ->
        if (phone.isNotEmpty()) Handler(Looper.getMainLooper()).post(ActionMenuRunnable(this, phone))
    }

    // A non-numeric id becomes 0 instead of throwing, and that 0 is still posted to
    // ProductOpenRunnable.
    internal val onOpenProduct: (String) -> Unit = { itemId ->
        val productId = try {
            itemId.toInt()
        } catch (e: NumberFormatException) {
            0
        }
        Handler(Looper.getMainLooper()).post(ProductOpenRunnable(productId, this))
    }

    // Runs before the view exists, so it only reads arguments and parent fragments; all view work
    // waits for onViewCreated.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ordersNavigator = (parentFragment?.parentFragment as? OrdersNavigator)
        productsNavigator = (parentFragment?.parentFragment as? ProductsNavigator)
        cashNavigator = (parentFragment?.parentFragment as? CashRegNavigator)

        // The fragment is the lifecycle owner here, so the callback is active only while the
        // fragment is started and is removed with it.
        activity?.onBackPressedDispatcher?.addCallback(this) { onPopBackStack() }

        order = arguments?.getString(ORDER)
        product = arguments?.getString(PRODUCT)

        // An order wins over a product when both are present. A new item triggers a reload-only
        // invalidation of the matching list; for example, newOrderInstance with newItem true leads
        // to invalidateOrdersList(true) here.
        if (!order.isNullOrEmpty()) {
            orderMap = parseOrder(order)
            if (isNewItem) invalidateOrdersList(true)
        } else if (!product.isNullOrEmpty()) {
            productMap = parseProduct(product)
            if (isNewItem) invalidateProductsList(true)
        }

        // Opening from a push also reloads the orders list, whatever kind of item is shown.
        if (arguments?.getBoolean(FROM_PUSH, false) == true) {
            invalidateOrdersList(true)
        }

        observeViewModelInstallation()
    }

    // Connects the active POS modules to this screen; a soft POS that did not respond is retried so.
    internal fun observeViewModelInstallation() {
        // Only POS entries whose isActive is true are initialised, and each receives this
        // fragment.
        viewModel.posRepo.implementedPosMap.values.forEach {
            if (it.isActive) it.init(this@SpaFragment)
        }
    }

    // Order screens get the payment menu and POS state observation, and paths starting with shop
    // get the settings menu. Listeners, toolbar mode and theme follow, and the first page load is
    // started last.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (order != null) {
            binding.toolbar.inflateMenu(R.menu.menu_payment)
            SpaFragmentConfigurePaymentCoroutine(this).execute()
            viewLifecycleOwner.lifecycleScope.launch { observeSoftPosState(view) }
        }
        else if (path.startsWith("shop")) {
            binding.toolbar.inflateMenu(R.menu.menu_settings)
        }

        // Menu clicks, pull to refresh and window insets (SpaFragmentViewListener).
        val viewListener = SpaFragmentViewListener(this)
        binding.toolbar.setOnMenuItemClickListener(viewListener)

        // Created before the notification observation starts, because observeNotificationFlag and
        // configureWebView read it.
        notificationsStateController = NotificationsStateController(this)
        repeatOnLifecycle(Lifecycle.State.STARTED) { observeNotificationFlag() }

        setIxlavanBrandColors(binding.swipeRefresh)

        binding.swipeRefresh.setOnRefreshListener(viewListener)

        // Hidden mode skips the insets listener and all title and icon setup.
        if (toolbarMode == TOOLBAR_HIDDEN) {
            binding.toolbar.visibility = View.GONE
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout, viewListener)

            val toolbar = binding.toolbar
            val toolbarIcon = binding.toolbarIcon
            binding.toolbarTitle.text = title

            // Both branches set a navigation listener, but the domain check below can replace it,
            // since a toolbar keeps only the last listener set.
            if (toolbarMode == TOOLBAR_CUSTOM) {
                toolbarIcon.visibility = View.GONE
                toolbar.setNavigationOnClickListener(SpaFragmentClickListener(1, this))
            } else {
                viewLifecycleOwner.lifecycleScope.launch { observeToolbarVisibility(toolbarIcon) }
                with(toolbar) {
                    setNavigationIconTint(ContextCompat.getColor(requireContext(), R.color.toolbar_icon))
                    setNavigationIcon(R.drawable.ic_arrow_back)
                }
                toolbar.setNavigationOnClickListener(SpaFragmentClickListener(0, this))
            }


            // Unless the current domain equals one of the two domain constants, the navigation
            // click finishes the activity and the icon opens VerifyCodeAuthActivity. A null
            // current installation also passes this test, because null differs from both
            // constants.
            if (installationsController.mutableCurrentInstallation.value?.domain != DEMO1_RU_DOMAIN
                && installationsController.mutableCurrentInstallation.value?.domain != DEMO1_DOMAIN
            ) {
                toolbar.setNavigationOnClickListener { activity?.finish() }
                toolbarIcon.setOnClickListener {
                    activity?.startActivity(Intent(activity, VerifyCodeAuthActivity::class.java))
                    activity?.finish()
                }

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        // Suspends until a non-null installation is published, then uses only that
                        // first one.
                        val installation = installationsController.mutableCurrentInstallation.filterNotNull().first()
                        val title = installation.name
                        // Only an image icon supplies a thumbnail URL; any other icon kind passes
                        // an empty string to the loader.
                        val url = (installation.icon as? Installation.Icon.ImageIcon)?.thumb.orEmpty()
                        // The fallback drawable is tinted with the brand color through SRC_IN,
                        // which keeps its shape and replaces its colors.
                        val iconError = ContextCompat.getDrawable(requireContext(), R.drawable.ic_authority_production).also {
                            it?.setColorFilter(ShopScriptWebViewClient.IXLAVAN_COLOR, PorterDuff.Mode.SRC_IN)
                        }

                        // The installation name goes to the toolbar's own title, which is separate
                        // from toolbarTitle holding the screen title.
                        toolbar.title = title

                        toolbarIcon.load(url) {
                            placeholder(R.drawable.ic_authority_production)
                            error(iconError)
                            transformations(CircleCropTransformation())
                            // Binds the image request to the view lifecycle, so it does not
                            // outlive the view.
                            lifecycle(viewLifecycleOwner)
                        }
                    } catch (e: Throwable) {
                        // Any failure in this toolbar setup is only logged, and the screen carries
                        // on without the installation name or icon.
                        Log.e(SPAT, e.message.orEmpty(), e)
                    }
                }
            }

            // The installation's icon in the toolbar (observeToolbar); the title is the screen's.
            viewLifecycleOwner.lifecycleScope.launch { observeToolbar(toolbar, toolbarIcon) }
        }

        // Both branches set the darkening strategy to web theme only. Night mode also clears the
        // background and forces dark on, while day mode forces it off. Each call is guarded
        // because support depends on the installed WebView.
        binding.webview.settings.apply {
            if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                binding.webview.setBackgroundColor(Color.TRANSPARENT)
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                    WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_ON)
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY))
                    WebSettingsCompat.setForceDarkStrategy(this, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
            } else {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                    WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_OFF)
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY))
                    WebSettingsCompat.setForceDarkStrategy(this, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
            }
        }

        // A product path without product JSON loads the product first (loadProductOnViewCreated),
        // every other page loads at once; refreshContent configures the web view.
        if (product.isNullOrEmpty() && path.startsWith("product")) viewLifecycleOwner.lifecycleScope.launch { loadProductWhileCreated() }
        else viewLifecycleOwner.lifecycleScope.launch { refreshWhileCreated(false) }
    }

    // Does nothing when the fragment is detached from an activity. The flow runs in the view scope
    // and stops with it.
    internal fun tryToStartReviewFlow() {
        activity?.let { act ->
            viewLifecycleOwner.lifecycleScope.launch {
                SpaFragmentReviewFlowCoroutine(this@SpaFragment, act).execute()
            }
        }
    }

    // Must run after onViewCreated, since it needs the view scope and
    // notificationsStateController. It waits for the current installation and the first
    // notification state before starting the loaders.
    internal suspend fun configureWebView(webView: WebView, url: String) {
        webView.settings.apply {
            javaScriptEnabled = true
            setSafeBrowsingEnabled(false)
            allowFileAccess = false
            allowContentAccess = false
            domStorageEnabled = true
        }

        val installation = installationsController.mutableCurrentInstallation.filterNotNull().first()
        val notificationsState = notificationsStateController.stateFlow.first()

        // The web app gets the shop's settings, token, rights, currencies and countries through
        // the JS bridge (configureWebViewLoad).
        val scope = viewLifecycleOwner.lifecycleScope
        // Inside this method, the local scope shadows the fragment's Koin scope. The loaders run
        // concurrently on IO or Default, and the currencies loader awaits the same settings
        // deferred, so settings are loaded once here and shared.
        val settingsDeferred = scope.async(Dispatchers.IO) { appSettingsLoader() }
        val tokenDeferred = scope.async(Dispatchers.IO) { tokenLoader() }
        val rightsDeferred = scope.async(Dispatchers.IO) { rightsLoader() }
        val currenciesDeferred = scope.async(Dispatchers.Default) { currenciesLoader(settingsDeferred) }
        val countriesDeferred = scope.async(Dispatchers.Default) { apiClient.generateCountriesWithGmt() }

        webView.webChromeClient = webViewChromeClient
        configureWebViewLoad(
            settingsDeferred, tokenDeferred, countriesDeferred, rightsDeferred, currenciesDeferred,
            installation, notificationsState, webView, url
        )
    }

    // Builds code-to-symbol pairs in settings order. Each code is uppercased and looked up by enum
    // name in SIGN, falling back to the code itself; for example, a code xyz with no SIGN entry
    // named XYZ maps XYZ to XYZ. Capacity starts at the list size, never below 16.
    internal suspend fun getCurrencies(settingsDeferred: Deferred<AppSettings>): LinkedHashMap<String, String> {
        val currencies = settingsDeferred.await().currencies
        return currencies.associateTo(LinkedHashMap(maxOf(currencies.size, 16))) { currency ->
            val currencyCode = currency.code.uppercase()
            val currencySymbol = SIGN.values().firstOrNull { it.name == currencyCode }?.sign ?: currencyCode
            currencyCode to currencySymbol
        }
    }

    // Parses an order and drops update_datetime, order_icon and state so that equality checks
    // ignore them. Malformed JSON is logged and gives null. For null input Gson returns null and
    // the !! throws, so onCreate only passes non-empty text.
    internal fun parseOrder(json: String?): OrderJson? {
        return try {
            (gson.fromJson(json, LinkedTreeMap::class.java)!! as OrderJson).apply {
                remove("update_datetime")
                remove("order_icon")
                remove("state")
            }
        } catch (e: JsonSyntaxException) {
            Log.e(SPAT, "JsonSyntaxException", e)
            null
        }
    }

    // Same as parseOrder for products, dropping only edit_datetime.
    internal fun parseProduct(json: String?): ProductJson? {
        return try {
            (gson.fromJson(json, LinkedTreeMap::class.java)!! as ProductJson).apply {
                remove("edit_datetime")
            }
        } catch (e: JsonSyntaxException) {
            Log.e(SPAT, "JsonSyntaxException", e)
            null
        }
    }

    // launchWhenStarted holds the work until the fragment is at least started, so a request from
    // the page made in the background waits.
    override fun openCamera() {
        lifecycleScope.launchWhenStarted { takePictureForSpa() }
    }

    // Same deferral as openCamera; requestImages chooses the permission path.
    override fun openImages() {
        lifecycleScope.launchWhenStarted { requestImages() }
    }

    // Sends all images in one script call. With two URIs the text reads
    // window.mitt.emit("environment:sendImages", [android.b64toBlob("…"),
    // android.b64toBlob("…")]); and each slot holds encodeImageForSpa's output. Encoding happens
    // before evaluateJavascript, so an exception while encoding is logged and no script runs. The
    // script's result is ignored.
    internal fun passImagesToSpa(images: List<Uri>) {
        try {
            binding.webview.evaluateJavascript(
                images.joinToString(
                    prefix = "window.mitt.emit(\"environment:sendImages\", [android.b64toBlob(\"",
                    separator = "\"), android.b64toBlob(\"",
                    postfix = "\")]);",
                    transform = { encodeImageForSpa(it) }
                ), null
            )
        } catch (e: Throwable) {
            Log.e(SPAT, "Handle image exception", e)
        }
    }

    // Reads the whole asset as text and closes it through use. A missing asset throws, and the
    // fragment must be attached.
    internal fun readAsset(assetName: String) = requireContext().assets.open(assetName).bufferedReader().use { it.readText() }

    // Reloads the page with fresh data (refreshContent); a user refresh also reloads the order or
    // product and shows the spinner.
    internal fun refresh(isUserRefresh: Boolean) {
        refreshJob?.cancel()
        refreshJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                refreshContent(isUserRefresh)
            } catch (e: Exception) {
                Log.e(SPAT, e.message.orEmpty(), e)
            }
        }
    }

    // Runs in the view scope. The result reaches SpaFragmentSwitchNotificationsListener, with a
    // null success counted as failure.
    override fun switchNotifications(isOn: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The controller sends the state that newState holds, so it starts as the one asked for.
            notificationsStateController.switchNotifications(isOn, Ref.BooleanRef().apply { element = isOn }) { success, on ->
                SpaFragmentSwitchNotificationsListener(this@SpaFragment)(on, success == true)
            }
        }
    }

    // Catches the lazy injection's NoBeanDefFoundException, so screens whose scope has no orders
    // invalidator still work. reloadOnly is passed through unchanged.
    internal fun invalidateOrdersList(reloadOnly: Boolean) {
        try {
            ordersInvalidator.invalidateList(reloadOnly)
        } catch (e: NoBeanDefFoundException) {
            Log.e(SPAT, "NoBeanDef for ordersInvalidator")
        }
    }

    // Products counterpart of invalidateOrdersList.
    internal fun invalidateProductsList(reloadOnly: Boolean) {
        try {
            productsInvalidator.invalidateList(reloadOnly)
        } catch (e: NoBeanDefFoundException) {
            Log.e(SPAT, "NoBeanDef for productsInvalidator")
        }
    }

    // Picks one of three cases from the parsed order. A paid order shows the refund item only when
    // params.pos_id names an active POS. An unpaid order that is not refunded gets pay actions
    // built under the pay item. Anything else hides both items.
    internal fun configurePaymentMenu() {
        val payItem = binding.toolbar.menu.findItem(R.id.action_pay)
        val refundItem = binding.toolbar.menu.findItem(R.id.action_refund)
        when {
            orderMap?.get("paid_date") != null && refundItem != null -> {
                // A missing step (no params map, no pos_id string, an unknown or inactive POS)
                // returns early without touching either item.
                val params = orderMap?.get("params") as? OrderJson ?: return

                val posId = params["pos_id"] as? String ?: return
                val posMap = posRepo.implementedPosMap[posId]
                if (posMap?.isActive != true) return

                refundItem.isVisible = true
                payItem?.isVisible = false
            }
            // state_id is compared as read from the JSON, so only the exact string refunded blocks
            // the pay menu here.
            orderMap?.get("paid_date") == null && orderMap?.get("state_id") != "refunded" && payItem != null -> {
                // The pay item must carry a submenu in menu_payment, or the !! throws.
                val payableMenu = payItem.subMenu!!

                // At most four payment actions in total, numbered across all POS
                var index = 0
                // Ids are looked up by name, from action_pay_pos0 to action_pay_pos3, and
                // getIdentifier returns 0 for a name with no resource. For example, POS A with
                // three methods and POS B with two gives A pos0 to pos2 and B pos3. The labelled
                // break then stops, so B's second method is not offered.
                posLoop@ for (pos in posRepo
                    .implementedPosMap
                    .values) {
                    if (!pos.isActive) continue
                    val posSubMenu = payableMenu.addSubMenu(pos.displayName)
                    for (paymentMethod in pos.suitablePaymentMethods) {
                        val actionPayId = resources.getIdentifier(
                            "action_pay_pos${index}",
                            "id", requireContext().packageName
                        )
                        posSubMenu.add(0, actionPayId, 0, paymentMethod.displayName)
                        paymentActionsMap[actionPayId] = pos to paymentMethod
                        index++
                        if (index >= 4) break@posLoop
                    }
                }
                // The pay item appears only if at least one action was added. With no active POS,
                // it keeps the visibility from the menu file.
                if (index > 0) payItem.isVisible = true
            }
            else -> {
                refundItem?.isVisible = false
                payItem.isVisible = false
            }
        }
    }

    // Created on the first page load and reused for every later one.
    private val webViewChromeClient by lazy { ShopScriptWebChromeClient() }

    // Returns true only when the camera permission is already granted. When a rationale is due, it
    // waits for the dialog's Yes, which launches requestPermissionLauncher with the permission the
    // dialog passes, and still returns false. Otherwise it returns false without asking.
    private suspend fun requestCamera(): Boolean {
        val eligible = listOf(Manifest.permission.CAMERA)
            .map { ContextCompat.checkSelfPermission(requireContext(), it) }
            .all { it == PackageManager.PERMISSION_GRANTED }
        return when {
            eligible -> true
            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA) -> {
                showRequestExplainDialog(requestPermissionLauncher::launch)
                false
            }
            else -> false
        }
    }

    // From Android 13 (TIRAMISU), images are picked with no permission check. Below that, a
    // granted READ_EXTERNAL_STORAGE picks at once. Otherwise the permission is requested first,
    // after the explanation dialog is accepted when a rationale is due.
    private suspend fun requestImages() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> pickImagesForSpa()
        else -> {
            val eligible = ContextCompat.checkSelfPermission(requireActivity().applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            when {
                eligible -> pickImagesForSpa()
                ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) -> {
                    showRequestExplainDialog { }
                    pickImagesAfterStoragePermission()
                }
                else -> pickImagesAfterStoragePermission()
            }
        }
    }

    // The answer comes back through requestPermissionLauncher, which resumes mCont.
    private suspend fun pickImagesAfterStoragePermission() {
        val granted = suspendCoroutine { continuation ->
            mCont = continuation
            requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (granted) pickImagesForSpa()
    }

    // Suspends until Yes, which calls accept and resumes with READ_MEDIA_IMAGES. No has no
    // listener, so the call stays suspended until its coroutine is cancelled.
    private suspend fun showRequestExplainDialog(accept: (String) -> Unit) = suspendCoroutine<String> { continuation: Continuation<String> ->
        AlertDialog.Builder(requireContext())
            .setMessage(resources.getString(R.string.explain_request_image_permissions))
            .setTitle(R.string.request_image_permissions_title)
            .setPositiveButton(R.string.new_helpers_yes) { _, _ ->
                accept(Manifest.permission.READ_MEDIA_IMAGES)
                continuation.resume(Manifest.permission.READ_MEDIA_IMAGES)
            }
            .setNegativeButton(R.string.new_helpers_no, null)
            .show()
    }

    companion object {
        /** The toolbar menu: POS settings, an order's payment through a POS, its refund. */
        internal fun onToolbarMenuItemClick(fragment: SpaFragment, it: MenuItem): Boolean = with(fragment) {
            when (it.itemId) {
                R.id.pos_settings -> {
                    navigator.toPosSettings()
                    true
                }
                in paymentActionsMap.keys -> {
                    val (pos, paymentMethod) = paymentActionsMap[it.itemId]!!
                    val orderMap = orderMap
                    if (orderMap != null) {
                        viewModel.payment(requireContext(), pos, paymentMethod, orderMap)
                    }
                    true
                }
                R.id.action_refund -> {
                    val orderMap = orderMap
                    if (orderMap != null) {
                        viewModel.refund(requireContext(), orderMap)
                    }
                    true
                }
                else -> onOptionsItemSelected(it)
            }
        }

        /**
         * Argument keys written by the factories below and read by the lazy properties and
         * onCreate.
         */
        private const val TITLE_REF = "title_ref"
        private const val TITLE = "title"
        private const val PATH = "path"
        private const val MODULE = "module"
        private const val ITEM_ID = "item_id"
        private const val ORDER = "order"
        private const val PRODUCT = "product"
        private const val NEW_ITEM = "new_item"
        private const val TOOLBAR_MODE = "toolbar_mode"
        private const val FROM_PUSH = "from_push"

        /**
         * Compared with the current installation's domain in onViewCreated.
         */
        private const val DEMO1_DOMAIN = "demo-shop.example"
        private const val DEMO1_RU_DOMAIN = "demo-shop-ru.example"

        /**
         * Stored under TOOLBAR_MODE. An absent key means TOOLBAR_VISIBLE, because getInt defaults
         * to 0.
         */
        private const val TOOLBAR_VISIBLE = 0
        private const val TOOLBAR_HIDDEN = 1
        private const val TOOLBAR_CUSTOM = 2

        /**
         * Stores the title as text along with an explicit toolbar mode. With no TITLE_REF, the
         * title property falls back to this text.
         */
        fun newInstance(title: String?, module: String?, path: String, itemId: String, toolbarMode: Int): SpaFragment {
            return SpaFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(MODULE, module)
                    putString(PATH, path)
                    putString(ITEM_ID, itemId)
                    putInt(TOOLBAR_MODE, toolbarMode)
                }
            }
        }

        /**
         * Stores a string resource for the title and no toolbar mode, so the toolbar is visible.
         */
        fun newInstance(@StringRes titleRes: Int, module: String, path: String, itemId: String): SpaFragment {
            return SpaFragment().apply {
                arguments = Bundle().apply {
                    putInt(TITLE_REF, titleRes)
                    putString(MODULE, module)
                    putString(PATH, path)
                    putString(ITEM_ID, itemId)
                }
            }
        }

        /**
         * No path or item id is stored, so path is empty. The order JSON makes onCreate parse it
         * and onViewCreated add the payment menu, and newItem true reloads the orders list on
         * creation.
         */
        fun newOrderInstance(title: String?, order: String?, newItem: Boolean): SpaFragment {
            return SpaFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(ORDER, order)
                    putBoolean(NEW_ITEM, newItem)
                }
            }
        }

        /**
         * Like newOrderInstance, for a product. With an empty path, the branch for paths starting
         * with product is skipped and refreshWhileCreated runs instead.
         */
        fun newProductInstance(title: String?, product: String?, newItem: Boolean):
                SpaFragment {
            return SpaFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(PRODUCT, product)
                    putBoolean(NEW_ITEM, newItem)
                }
            }
        }
    }
}
