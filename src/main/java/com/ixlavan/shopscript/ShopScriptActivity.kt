package com.ixlavan.shopscript

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import com.ixlavan.api.Installation
import com.ixlavan.oauth.OAuthHelper
import com.ixlavan.shopscript.auth.AuthInterface
import com.ixlavan.shopscript.common.Configuration
import com.ixlavan.shopscript.common.InstallationModuleState
import com.ixlavan.shopscript.common.NavDrawerController
import com.ixlavan.shopscript.common.TrackingInterface
import com.ixlavan.shopscript.common.ViewPool
import com.ixlavan.shopscript.controller.Navigator
import com.ixlavan.shopscript.databinding.ActivityMainBinding
import com.ixlavan.shopscript.pin_code.PinCodeStore
import com.ixlavan.shopscript.root.ShopScriptRootDirections
import com.ixlavan.shopscript.view.error.ErrorFragmentDirections
import com.ixlavan.x.common.UserProfileEditorNavigator
import com.ixlavan.x.common.WAAuthController
import com.ixlavan.x.installations.InstallationListInterface
import com.ixlavan.x.installations.InstallationListViewModel
import com.ixlavan.x.installations.InstallationsController
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.error.NoBeanDefFoundException
import org.koin.dsl.module
import org.koin.android.ext.android.getKoin
import kotlin.collections.listOf
import kotlin.text.substringAfter
import kotlin.text.substringBefore

internal class ShopScriptActivity : AppCompatActivity(), AuthInterface, NavDrawerController,
    Navigator, WAAuthController {

    private val configuration: Configuration by inject()
    private val installationsController: InstallationsController by inject()
    private val installationModuleState: InstallationModuleState by inject()
    private var binding: ActivityMainBinding? = null
    private val userInfoController: UserInfoController by inject()
    private val userInfoStore: UserInfoStore by inject()
    private val authModel: AuthModel by inject()
    private val oAuthHelper: OAuthHelper by inject()
    private val tracking: TrackingInterface by inject()
    private val reviewManager: ReviewManager by inject()
    private var isStartHappenedPin = true
    private val pinCodeStore: PinCodeStore by inject()

    private val viewModel: ShopScriptActivityViewModel by lazy {
        // The explicit key makes every lookup with this key share one instance in this activity's
        // store.
        ViewModelProvider(
            this, viewModelFactory()
        ).get("AdaptedActivityViewModel", ShopScriptActivityViewModel::class.java)
    }

    /**
     * Initialized at construction, which forces the lazy installationModuleState injection before
     * onCreate.
     */
    private val cashPref = this.filterLoaded(installationModuleState.isLoaded)
        .cashPreference(this)


    override fun openNavigationDrawer() {
        // For these two domains the drawer never opens. The user is signed out instead.
        if (installationsController.mutableCurrentInstallation.value?.domain == "demo1-ru.shop.example" || installationsController.mutableCurrentInstallation.value?.domain == "demo1.shop.example") {
            signOut(false)
        } else {
            binding!!.drawerLayout.openDrawer(true)
        }

    }

    override fun signOut(waAccount: Boolean) {
        oAuthHelper.signOut(waAccount)
    }

    override fun toSignOut() {
        signOut(false)
    }

    override fun waSignOut() {
        signOut(true)
    }

    override fun goToPinCode(newPin: Boolean) {
        getNavController().navigate(NavRootDirections.actionGlobalPinCodeFragment(newPin))
    }

    override fun toPosSettings() {
        // Skips navigation when already on POS settings, so no duplicate entry is pushed.
        if (getNavController().currentDestination?.id != R.id.fragmentPosSettings) {
            getNavController().navigate(ActionOnlyNavDirections(R.id.action_fragmentOnBoarding_to_fragmentPosSettings))
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("SPAT", "onConfigurationChanged")
    }

    override fun fromAddIxlavanFragmentToQrCodeFragment() {
        getNavController().navigate(ActionOnlyNavDirections(R.id.action_fragmentAddIxlavan_to_QRCodeFragment))
    }

    override fun toShopScriptRoot() {
        getNavController().navigate(NavRootDirections.ActionGlobalShopScriptRoot(null))
    }

    override fun rootShop() {
        // Avoids stacking a second root when it is already current.
        if (getNavController().currentDestination?.id != R.id.shopScriptRoot) {
            getNavController().navigate(
                NavRootDirections.actionGlobalShopScriptRoot()
            )
        }
    }

    /**
     * Suspends until the back stack reaches fragmentMain and navigates from there. If the flow
     * completes without that entry, firstOrNull yields null and nothing is opened.
     */
    private suspend fun toGlobalOrder(id: Int, currency : String?) {
        getNavController().currentBackStackEntryFlow.firstOrNull {
            it.destination.id == R.id.fragmentMain
        }?.let { entry ->
            val currentOrderFormat = currentOrderFormat?.substringBefore("{", "")

            // The format counts only up to its first "{". For "Order {id}" the title is "Order
            // 42". A format without "{" gives "" and falls back to the currency-based title.
            val title = if (currentOrderFormat.isNullOrEmpty()) {
                // Title comes from the text before " -" with its first two space-separated words
                // dropped. For "a b Order - x" and id 42 the title is "Order". With no " -", or
                // fewer than two spaces, the result is empty and "#42" is used.
                val str = currency?.substringBefore(" -", "") ?: ""
                val firstSpaceIndex = str.substringAfter(" ", "")
                val orderTitle = firstSpaceIndex.substringAfter(" ", "")

                orderTitle.ifEmpty { "#" + id }

            } else {
                currentOrderFormat + id
            }

            getNavController().navigate(
                ShopScriptRootDirections.actionShopScriptRootToSpaFragment(
                    "order?id=" + id,
                    title,
                    id.toString()
                )
            )
        }
    }

    override fun toInstallationRefresh() {
        // The activity-scoped view model is shared with fragments that request it from this
        // activity.
        val vm: InstallationListViewModel by viewModels()

        getNavController().navigate(ActionOnlyNavDirections(R.id.action_fragmentOnBoarding_to_navigation_installation_refresh))
        vm.updateInstallations(true)
    }

    override fun popBackStack() {
        getNavController().popBackStack()
    }

    override fun openProfileEditor(extras: FragmentNavigator.Extras) {

        // The editor is not opened while the sign-out dialog is the current destination.
        if (getNavController().currentDestination?.id != R.id.sign_out_dialog)
            getNavController().navigate(
                R.id.action_global_profile_editor_fragment,
                NavRootDirections.ActionGlobalProfileEditorFragment(false).arguments,
                navOptions = null,
                navigatorExtras = extras
            )
    }

    private var shouldReopenDrawer = false
    private var isColdStartHappened = false
    private var isPendingUserProfileEditor = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Stores the size class in the view model before super.onCreate, which is where saved
        // fragments are restored.
        setWindowSizeClass()

        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Override is allowed because each new activity instance rebinds definitions that capture
        // "this@ShopScriptActivity". onDestroy unloads them again.
        getKoin().loadModules(
            listOf(authModule, navigatorModule, viewModule), true
        )
        if (savedInstanceState != null) {
            shouldReopenDrawer = savedInstanceState.getBoolean("reopenDrawer", false)
            currentInstallationId = savedInstanceState.getString("installationId")
            try {
                // After process recreation the scope may lack an Installation. A missing bean
                // sends startup through onCreateFallback instead.
                getKoinScope().get<Installation>()
            } catch (e: NoBeanDefFoundException) {
                lifecycleScope.launch { onCreateFallback() }
            }
        } else {
            val installation = installationsController.mutableCurrentInstallation.value
            // For the two listed domains, installations are kept even when arriving from the
            // intro.
            if (installation?.domain != "demo1-ru.shop.example" && installation?.domain != "demo1.shop.example") {
                if (intent.getBooleanExtra("key_came_from_intro", false))
                    installationsController.clearInstallations()
            }
        }

        intent?.let { handleIntent(it) }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.drawerLayout.addView(drawerListener())
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.drawerLayout) { v, insets ->
            val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val textView = v.findViewById<View>(R.id.fragment_container_view)

            textView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = sysBars.top
                rightMargin = sysBars.right
            }
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.navigation) { v, insets ->
            val systemBarInsets = if (Build.VERSION.SDK_INT >= 30) {
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            } else {
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            }
            v.updatePadding(bottom = systemBarInsets.bottom)
            insets
        }

        lifecycleScope.launch {
            cashPref.collect {
                viewModel.updateInstallations()

            }
        }

        lifecycleScope.launch {
            userInfoStore.currentState.collect { state ->
                if (state is UserInfoState.Loaded) {
                    authModel._loginInfo.value = LoginInfo.fromUserInfoState(state, "")
                } else {
                    logout()
                }
            }
        }

        //Showing Profile Dialog
        if (!configuration.prefs.getBoolean("user_info_dialog_shown", false)) {
            lifecycleScope.launch {
                userInfoStore.currentState.collect { state ->
                    if (state is UserInfoState.Loaded) openUserInfoDialogAndSetState(state)
                }
            }
        }
        lifecycleScope.launch {
            authModel.authenticated.collect {
                if (authModel.authenticated.value.status == AuthStatus.AUTHENTICATED) {
                    reviewManager.updateShowReview(true)
                }
            }
        }

        lifecycleScope.launch {
            tracking.trackCreate()
        }

        // Runs only on a fresh creation, not on restore from saved state.
        if (savedInstanceState == null) lifecycleScope.launch { onCreateStart11() }
    }

    override fun onDestroy() {
        super.onDestroy()
        getKoin().unloadModules(listOf(authModule, navigatorModule, viewModule))
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys must match those read back in onCreate.
        outState.putString("installationId", currentInstallationId)
        outState.putBoolean("reopenDrawer", shouldReopenDrawer)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        when (intent.action) {
            "open_order" -> {
                val installationId = intent.getStringExtra("ixlavan_installation_id")
                // A missing order_id yields 0.
                val orderId = intent.getIntExtra("order_id", 0)
                val pushText = intent.getStringExtra("push_text")
                if (installationId != null) {
                    taskId
                    // Deferred until STARTED, so order navigation never runs while the activity is
                    // stopped.
                    lifecycleScope.launchWhenStarted {
                        handleIntentOpenOrder(installationId, orderId, pushText,intent)
                    }
                }
            }
        }
    }

    var destinationListenersSet = false
    override fun onResume() {
        super.onResume()
        // With a timed pin, it is shown on every resume unless the pin screen is already current
        // or the intent opens an order. In those cases, and when there is no timed pin, it is
        // shown only on the first resume of this instance.
        val needsShowingPinCodeOnStart = when {
                    pinCodeStore.hasPinCodeWithTime() -> {
                val closeEnoughByTime =
                    (getNavController().currentDestination?.id == R.id.fragmentPinCode || (intent.action == "open_order"))
                if (closeEnoughByTime) {
                    pinCodeStore.hasPinCode() && isStartHappenedPin
                } else {
                    true
                }
            }
            else -> {
                pinCodeStore.hasPinCode() && isStartHappenedPin
            }
        }
        if (needsShowingPinCodeOnStart) {
            getNavController().navigate(NavRootDirections.actionGlobalPinCodeFragment(false))
        }
        // Cleared after the first resume, so later resumes show the pin only through the timed
        // branch.
        isStartHappenedPin = false

        binding!!.drawerLayout.addDrawerListener(drawerListener())

        // Guards the destination listeners so they are added once per activity instance, although
        // onResume runs many times.
        if (!destinationListenersSet) {
            destinationListenersSet = true
            getNavController().addOnDestinationChangedListener(
                destinationListener(this) {
                    binding!!.drawerLayout.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    )
                }
            )
            getNavController().addOnDestinationChangedListener(
                destinationListener(this) {
                    binding!!.drawerLayout.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_UNLOCKED
                    )
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // A non-null lastNonConfigurationInstance means a configuration change. Only starts
        // without one run onStartCold.
        if (!isColdStartHappened && lastNonConfigurationInstance == null) {
            lifecycleScope.launch { onStartCold() }
        }

        isColdStartHappened = false
    }

    override fun onStop() {
        super.onStop()
        // Records when the app left the foreground. pinCodeStore keeps this time for its pin
        // checks.
        pinCodeStore.setLastEnterTime()
    }

    val navigatorModule = module {
        single<Navigator> { navigatorDefinition(this@ShopScriptActivity) }

        single<UserProfileEditorNavigator> { userProfileEditorNavigatorDefinition() }
    }

    val viewModule = module {
        single<ViewPool> { viewPoolDefinition() }
        // factory builds a new instance on every lookup, unlike the single definitions.
        factory<InstallationListInterface> { installationListDefinition(this@ShopScriptActivity) }

    }

    val authModule = module {
        single<AuthInterface> { authDefinition(this@ShopScriptActivity) }
    }

    companion object {}

    override fun fromErrorToResponseView(
        str: String?,
        headers: String?,
        method: String?,
        dataStr: String?,
        url: String?,
        requestType: String?,
    ) {
        getNavController().navigate(
            ErrorFragmentDirections.actionErrorFragmentToResponseViewFragment(
                str, headers, method, dataStr, url, requestType
            )
        )
    }

    private fun getNavController(): NavController {
        return Navigation.findNavController(binding!!.navRoot)
    }

    private var currentOrderFormat : String? = null
    private var currentInstallationId: String? = null

    /**
     * Breakpoints are 600 and 840 dp. A 1080 px wide window at density 2.625 is about 411 dp,
     * which is COMPACT.
     */
    private fun setWindowSizeClass() {
        // Width size class from the current window width in dp
        val widthRaw = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
            .bounds.width()
        val dp = widthRaw / this.resources.displayMetrics.density

        // A zero width would throw IllegalArgumentException here.
        require(dp > 0F) { "Width must be positive, received $dp" }

        val widthWindowSizeClass = when {
            dp < 600F -> WindowWidthSizeClass.COMPACT
            dp < 840F -> WindowWidthSizeClass.MEDIUM
            else -> WindowWidthSizeClass.EXPANDED
        }

        viewModel.windowWidthSizeClass.value = widthWindowSizeClass
        Log.d("SPAT", " ----- widthWindowSizeClass = $widthWindowSizeClass")
        Log.d("SPAT", " ----- w = $dp")
    }
}
