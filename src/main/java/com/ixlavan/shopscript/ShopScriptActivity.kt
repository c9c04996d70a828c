/*
 * Hosts the app's navigation graph inside a drawer layout and acts as the navigator, drawer
 * controller and auth handler that Koin hands out to screens, through modules it loads in onCreate
 * and unloads in onDestroy. Creation measures the window width class, restores the saved
 * installation id and drawer flag, inflates the binding with system-bar insets, then starts
 * coroutines that collect installation loading, user info and authorization. Each resume decides
 * whether the PIN screen must go on top, and each stop stamps the PIN store's time. Navigation
 * goes through the binding, so calls are valid only between onCreate and onDestroy.
 */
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
import androidx.core.view.GravityCompat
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
import com.ixlavan.shopscript.controller.UserInfoController
import com.ixlavan.shopscript.model.AuthModel
import com.ixlavan.shopscript.model.LoginInfo
import com.ixlavan.shopscript.play_review.IxlavanReviewManager
import com.ixlavan.shopscript.pin_code.PinCodeStore
import com.ixlavan.shopscript.root.Fragments
import com.ixlavan.shopscript.root.ShopScriptRootDirections
import com.ixlavan.shopscript.view.error.ErrorFragmentDirections
import com.ixlavan.waid.UserInfo
import com.ixlavan.x.common.UserInfoStore
import com.ixlavan.x.common.UserProfileEditorNavigator
import com.ixlavan.x.common.WAAuthController
import com.ixlavan.x.installations.InstallationListInterface
import com.ixlavan.x.installations.InstallationListViewModel
import com.ixlavan.x.installations.InstallationsController
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.android.ext.android.getKoin
import kotlin.collections.listOf
import kotlin.text.substringAfter
import kotlin.text.substringBefore

class ShopScriptActivity : AppCompatActivity(), AuthInterface, NavDrawerController,
    Navigator, WAAuthController {

    internal val configuration: Configuration by inject()
    internal val installationsController: InstallationsController by inject()
    internal val installationModuleState: InstallationModuleState by inject()
    /**
     * Set in onCreate and cleared in onDestroy; every binding!! access assumes it is called
     * between the two.
     */
    internal var binding: ActivityMainBinding? = null
    internal val userInfoController: UserInfoController by inject()
    internal val userInfoStore: UserInfoStore by inject()
    internal val authModel: AuthModel by inject()
    private val oAuthHelper: OAuthHelper by inject()
    internal val tracking: TrackingInterface by inject()
    internal val reviewManager: IxlavanReviewManager by inject()
    /**
     * True only until the first onResume clears it, so the first-resume branches of the PIN check
     * apply once per activity instance.
     */
    private var isStartHappenedPin = true
    internal val pinCodeStore: PinCodeStore by inject()

    /**
     * A fixed key is used with this activity as the store owner, so the same view model survives
     * recreation.
     */
    internal val viewModel: ShopScriptActivityViewModel by lazy {
        ViewModelProvider(
            this, viewModelFactory()
        ).get("AdaptedActivityViewModel", ShopScriptActivityViewModel::class.java)
    }

    /**
     * A property initializer, so installationModuleState is resolved while the activity is
     * constructed, before onCreate; onCreate collects the result.
     */
    internal val cashPref = this.filterLoaded(installationModuleState.isLoaded)
        .cashPreference(this)


    override fun openDrawer() = openNavigationDrawer()

    override fun openNavigationDrawer() {
        // For either of these two domains the drawer never opens; the request signs out, passing
        // false to signOut.
        if (installationsController.mutableCurrentInstallation.value?.domain == "demo1-ru.shop.example" || installationsController.mutableCurrentInstallation.value?.domain == "demo1.shop.example") {
            signOut(false)
        } else {
            binding!!.drawerLayout.openDrawer(GravityCompat.START)
        }

    }

    override fun signOut(waAccount: Boolean) {
        // The shops stop sending this device pushes. The work reads the installations and their
        // access, which the sign-out clears, so the sign-out waits for it, but not for a network
        // that isn't there: then the work is dropped.
        val work = get<OneTimeWorkRequest>(named("DisableNotifyWorker"))
        val workManager = WorkManager.getInstance(applicationContext)
        workManager.enqueue(work)
        (application as ShopScriptApplication).applicationScope.launch {
            // withTimeoutOrNull yields null when the work has not finished within 5000 ms, and
            // only then is the work cancelled.
            withTimeoutOrNull(5_000) { workManager.getWorkInfoByIdFlow(work.id).first { it.state.isFinished } }
                ?: workManager.cancelWorkById(work.id)
            // Runs in the application's scope rather than lifecycleScope, so the wait and the
            // sign-out still complete if this activity is destroyed meanwhile; waAccount is false
            // from toSignOut and true from waSignOut.
            oAuthHelper.signOut(waAccount)
        }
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
        // Skips the navigation when the settings screen is already showing, so repeated calls do
        // not stack copies.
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
        // Unlike rootShop, this navigates even when the root is already the current destination.
        getNavController().navigate(NavRootDirections.ActionGlobalShopScriptRoot(null))
    }

    override fun rootShop() {
        if (getNavController().currentDestination?.id != R.id.global_root) {
            getNavController().navigate(
                NavRootDirections.actionGlobalShopScriptRoot()
            )
        }
    }

    internal suspend fun toGlobalOrder(id: Int, currency : String?) {
        // Suspends until the current back-stack entry is the root, then navigates from there; the
        // let body runs only if such an entry is found.
        getNavController().currentBackStackEntryFlow.firstOrNull {
            it.destination.id == R.id.global_root
        }?.let { entry ->
            val currentOrderFormat = currentOrderFormat?.substringBefore("{", "")

            val title = if (currentOrderFormat.isNullOrEmpty()) {
                // Worked example: "New order #17 - 100 USD" gives "New order #17", then "order
                // #17" after the first space, then "#17" after the next.
                val str = currency?.substringBefore(" -", "") ?: ""
                val firstSpaceIndex = str.substringAfter(" ", "")
                val orderTitle = firstSpaceIndex.substringAfter(" ", "")

                // Any step that finds no separator yields an empty string, and the title falls
                // back to "#" plus the id, for example "#17".
                orderTitle.ifEmpty { "#" + id }

            } else {
                currentOrderFormat + id
            }

            // The route string, the title and the id as a string are passed to the root's SPA
            // action.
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
        // Resolved through viewModels(), so it is the activity-scoped instance; the refresh is
        // requested after navigating.
        val vm: InstallationListViewModel by viewModels()

        getNavController().navigate(ActionOnlyNavDirections(R.id.action_fragmentOnBoarding_to_navigation_installation_refresh))
        vm.updateInstallations(true)
    }

    override fun open(fragment: Fragments) {
        when (fragment) {
            // Install goes through navigateToInstaller, while Subscription navigates by
            // destination id.
            Fragments.Install -> navigateToInstaller()
            Fragments.Subscription -> getNavController().navigate(R.id.subscriptionFragment)
        }
    }

    override fun popBackStack() {
        getNavController().popBackStack()
    }

    override fun openProfileEditor(extras: FragmentNavigator.Extras) {

        // Nothing happens while the sign-out dialog is the current destination.
        if (getNavController().currentDestination?.id != R.id.sign_out_dialog)
            // Navigates by action id with the directions' arguments bundle so the extras can be
            // passed along.
            getNavController().navigate(
                R.id.action_global_profile_editor_fragment,
                NavRootDirections.ActionGlobalProfileEditorFragment(false).arguments,
                navOptions = null,
                navigatorExtras = extras
            )
    }

    /**
     * Restored from saved state in onCreate and written back in onSaveInstanceState.
     */
    internal var shouldReopenDrawer = false
    /**
     * onStart reads this flag and then resets it to false.
     */
    internal var isColdStartHappened = false
    internal var isPendingUserProfileEditor = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the size class is already in the view model when
        // fragments are restored.
        setWindowSizeClass()

        // The splash screen API needs installing before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        // The content draws behind the system bars, so the inset listeners below add the margins
        // and padding themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The override flag lets these activity-bound definitions replace ones left by an earlier
        // instance; onDestroy unloads them.
        getKoin().loadModules(
            listOf(authModule, navigatorModule, viewModule), true
        )
        if (savedInstanceState != null) {
            shouldReopenDrawer = savedInstanceState.getBoolean("reopenDrawer", false)
            // Read before the fallback below starts, because the fallback reloads the installation
            // module from this id.
            currentInstallationId = savedInstanceState.getString("installationId")
            try {
                // A missing Installation definition after process death starts the reload instead
                // of failing.
                getKoinScope().get<Installation>()
            } catch (e: NoBeanDefFoundException) {
                lifecycleScope.launch { onCreateFallback() }
            }
        } else {
            val installation = installationsController.mutableCurrentInstallation.value
            if (installation?.domain != "demo1-ru.shop.example" && installation?.domain != "demo1.shop.example") {
                // A fresh start coming from the intro clears the installations unless the current
                // one is one of the two listed domains.
                if (intent.getBooleanExtra("key_came_from_intro", false))
                    installationsController.clearInstallations()
            }
        }

        // handleIntent defers its work until the activity is started, so it may run before the
        // content view exists.
        intent?.let { handleIntent(it) }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.drawerLayout.addView(WindowSizeView(this))
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.drawerLayout) { v, insets ->
            val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val fragmentContainer = v.findViewById<View>(R.id.fragment_container_view)

            // Only the top and right margins follow the system bars; the left and bottom are left
            // unchanged.
            fragmentContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = sysBars.top
                rightMargin = sysBars.right
            }
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.navigation) { v, insets ->
            val systemBarInsets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            } else {
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            }
            v.updatePadding(bottom = systemBarInsets.bottom)
            insets
        }

        lifecycleScope.launch {
            cashPref.collect {
                // Each emission of the filtered, mapped loading flow asks the view model to update
                // installations.
                viewModel.updateInstallations()

            }
        }

        lifecycleScope.launch {
            userInfoStore.userInfo.collect { state ->
                if (state != null) {
                    // Login info is rebuilt from every non-null user state, with an empty second
                    // argument; a null state clears it.
                    authModel._loginInfo.value = LoginInfo.fromUserInfoState(state, "")
                } else {
                    logout()
                }
            }
        }

        //Showing Profile Dialog
        if (!configuration.prefs.getBoolean("user_info_dialog_shown", false)) {
            // Started only while the preference is false at creation; every later emission calls
            // the method below, whose own check lets it act at most once.
            lifecycleScope.launch {
                userInfoStore.userInfo.collect { state ->
                    if (state != null) openUserInfoDialogAndSetState(state)
                }
            }
        }
        lifecycleScope.launch {
            authModel.isAuthorized().collect {
                if (it) {
                    // Each true emission marks the review as showable again.
                    reviewManager.updateShowReview(true)
                }
            }
        }

        lifecycleScope.launch {
            tracking.trackCreate()
        }

        // The lifetime watchers start only on a fresh creation, never on a recreation with saved
        // state.
        if (savedInstanceState == null) lifecycleScope.launch { launchLifetimeWatchers() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloads the same three modules onCreate loaded, since their single definitions hold this
        // activity.
        getKoin().unloadModules(listOf(authModule, navigatorModule, viewModule))
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate on recreation.
        outState.putString("installationId", currentInstallationId)
        outState.putBoolean("reopenDrawer", shouldReopenDrawer)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        // Only the "open_order" action is handled; other intents are ignored.
        when (intent.action) {
            "open_order" -> {
                val installationId = intent.getStringExtra("ixlavan_installation_id")
                // Defaults to 0 when the extra is missing.
                val orderId = intent.getIntExtra("order_id", 0)
                val pushText = intent.getStringExtra("push_text")
                // Without an installation id the order is not opened.
                if (installationId != null) {
                    taskId
                    // Waits until the activity is started before routing to the order.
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
        // With a timed PIN: on the PIN screen or for an "open_order" intent, the PIN shows only on
        // the first resume; anywhere else it shows on every resume. Without the timed state, it
        // shows only on the first resume and only if a PIN exists.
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
        // Cleared after the check, so later resumes take only the timed branch's other path.
        isStartHappenedPin = false

        binding!!.drawerLayout.addDrawerListener(drawerListener())

        // The flag keeps each listener from being added again on later resumes of the same
        // instance.
        if (!destinationListenersSet) {
            destinationListenersSet = true
            // The first locks or unlocks the drawer per destination, the second tracks screen views.
            getNavController().addOnDestinationChangedListener(ShopScriptActivityDestinationListener(this, 0))
            getNavController().addOnDestinationChangedListener(ShopScriptActivityDestinationListener(this, 1))
        }
    }

    override fun onStart() {
        super.onStart()

        // A null lastNonConfigurationInstance means this start is not from a recreation after a
        // configuration change, so the cold-start counter runs.
        if (!isColdStartHappened && lastNonConfigurationInstance == null) {
            lifecycleScope.launch { onStartCold() }
        }

        isColdStartHappened = false
    }

    override fun onStop() {
        super.onStop()
        // Called on every stop, including stops caused by configuration changes.
        pinCodeStore.setLastEnterTime()
    }

    val navigatorModule = module {
        // The single instance captures this activity, which is why onDestroy must unload the
        // module.
        single<Navigator> { navigatorDefinition(this@ShopScriptActivity) }

        single<UserProfileEditorNavigator> { userProfileEditorNavigatorDefinition() }
    }

    val viewModule = module {
        // Built from the parameters passed at resolution; as a single it is created once while the
        // module is loaded.
        single<ViewPool> { viewPoolDefinition(it) }
        // A factory, so each resolution builds a new instance from the scope and its parameters.
        factory<InstallationListInterface> { installationListDefinition()(this, it) }

    }

    val authModule = module {
        single<AuthInterface> { authDefinition(this@ShopScriptActivity) }
    }

    companion object {}

    private fun filterLoaded(isLoaded: Flow<Boolean>): Flow<Boolean> = BooleanFilterFlow(isLoaded)

    private fun Flow<Boolean>.cashPreference(activity: ShopScriptActivity) = ShopScriptActivityCashPreferencesMap(this, activity)

    private fun viewModelFactory() = ShopScriptActivityViewModelFactory()

    /** After process death the current installation's module is loaded again from its saved id. */
    private suspend fun onCreateFallback() = loadInstallationModule()

    private suspend fun handleIntentOpenOrder(installationId: String?, orderId: Int, pushText: String?, intent: Intent) =
        handleIntent(installationId, orderId, pushText, intent)

    private fun drawerListener() = ShopScriptDrawerListener(this)

    private fun logout() {
        // Clears only the login info; stored user data is left alone.
        authModel._loginInfo.value = null
    }

    /** Sends a user without a full name to the profile editor once. */
    private fun openUserInfoDialogAndSetState(userInfo: UserInfo) {
        if (!configuration.hasSeenUserInfoDialog() && (userInfo.firstName.isBlank() || userInfo.lastName.isBlank())) {
            configuration.setHasSeenUserInfoDialog()
            getNavController().navigate(NavRootDirections.actionGlobalProfileEditorFragment(true))
        }
    }

    /** The watchers that run for the activity's whole life, started once on a fresh creation. */
    private suspend fun launchLifetimeWatchers() = coroutineScope {
        // coroutineScope returns only when all five children finish; each is cancelled with
        // lifecycleScope.
        launch { observeInstallations() }
        launch { observeEmptyInstallations() }
        launch { observeUserInfo() }
        launch { StartedLifecycleAuthWatcher(this@ShopScriptActivity).run() }
        launch { CreatedLifecycleCollector(this@ShopScriptActivity).run() }
    }

    private suspend fun onStartCold() = ColdStartCounter(this).run()

    private fun Scope.navigatorDefinition(activity: ShopScriptActivity) =
        ShopScriptActivityNavigatorProvider(activity)(this, emptyParametersHolder())

    private fun Scope.userProfileEditorNavigatorDefinition() =
        ShopScriptActivityNavigatorLookup(this, emptyParametersHolder())

    private fun Scope.authDefinition(activity: ShopScriptActivity) =
        ShopScriptActivityAuthProvider(activity)(this, emptyParametersHolder())

    override fun fromErrorToResponseView(
        str: String?,
        headers: String?,
        method: String?,
        dataStr: String?,
        url: String?,
        requestType: String?,
    ) {
        // The six values are forwarded unchanged, in the same order, to the response view.
        getNavController().navigate(
            ErrorFragmentDirections.actionErrorFragmentToResponseViewFragment(
                str, headers, method, dataStr, url, requestType
            )
        )
    }

    private fun getNavController(): NavController {
        // Looked up from navRoot on each call; throws if the binding is null.
        return Navigation.findNavController(binding!!.navRoot)
    }

    internal val navController: NavController get() = getNavController()

    /** The routing waits while the PIN screen shows, so the gate stays until the right PIN closes it. */
    internal suspend fun awaitPinCodeClosed() {
        // Suspends until the current back-stack entry is a destination other than the PIN screen.
        getNavController().currentBackStackEntryFlow.first { it.destination.id != R.id.fragmentPinCode }
    }

    /**
     * Read by toGlobalOrder; when null or without "{", order titles come from the currency text
     * instead.
     */
    internal var currentOrderFormat : String? = null
    internal var currentInstallationId: String? = null

    internal fun setWindowSizeClass() {
        // Width size class from the current window width in dp
        val widthRaw = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(this)
            .bounds.width()
        // Worked example: 1080 px at density 2.625 is about 411 dp, which is COMPACT; 1800 px at
        // density 2.0 is 900 dp, which is EXPANDED.
        val dp = widthRaw / this.resources.displayMetrics.density

        // A zero width throws IllegalArgumentException here.
        require(dp > 0F) { "Width must be positive, received $dp" }

        val widthWindowSizeClass = when {
            dp < 600F -> WindowWidthSizeClass.COMPACT
            dp < 840F -> WindowWidthSizeClass.MEDIUM
            else -> WindowWidthSizeClass.EXPANDED
        }

        // Written on every creation, so a recreation after rotation or a resize updates the class.
        viewModel.windowWidthSizeClass.value = widthWindowSizeClass
        Log.d("SPAT", " ----- widthWindowSizeClass = $widthWindowSizeClass")
        Log.d("SPAT", " ----- w = $dp")
    }
}
