/*
 * Hosts the sign-in flow in one fragment container, swapping the intro, welcome, code, express
 * sign-in and QR reader screens as fragments ask for them through the navigator interfaces this
 * activity implements. Back presses go first to listeners that fragments add and remove, and fall
 * through to the default only if none consumes them. On a fresh start the launching intent goes
 * through onNewIntent, which shows the intro screen unless the action is "update_post_auth" and
 * then passes the intent to the auth helper. While resumed, it watches the authorization flow and,
 * once it reports true, opens the application's main activity and finishes.
 */
package com.ixlavan.shopscript.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.ixlavan.auth.IxlavanAuthHelper
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.barcode.QRCodeFragment
import com.ixlavan.shopscript.intro.IntroFragment
import com.ixlavan.shopscript.intro.IntroNavigator
import com.ixlavan.shopscript.model.AuthModel
import com.ixlavan.shopscript.view.BackClickHandler
import com.ixlavan.shopscript.view.OnBackClickListener
import com.ixlavan.x.common.XComponentProvider
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject

class IntroActivity : AppCompatActivity(), BackClickHandler, IntroNavigator,
    WelcomeViewModel.Navigator {

    /**
     * Lazy, so the cast runs only when first used; it throws ClassCastException if the application
     * does not implement XComponentProvider.
     */
    private val xComponentProvider: XComponentProvider by lazy {
        application as XComponentProvider
    }
    private val authModel: AuthModel by inject()
    /**
     * Kept in registration order, so the earliest listener gets the first chance to consume a back
     * press.
     */
    val backClickListeners = ArrayList<OnBackClickListener>()

    override fun addBackClickListener(listener: OnBackClickListener) {
        backClickListeners.add(listener)
    }

    override fun navigateFromPhoneInputToCodeInput() {
        // The tag check keeps repeated calls from stacking a second code screen on the back stack.
        if (supportFragmentManager.findFragmentByTag("code_input") == null) {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.fcv_fragment_container, CodeFragment(), "code_input")
                addToBackStack("code_input")
                commit()
            }
        }
    }

    override fun navigateToAuthFragment() {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fcv_fragment_container, WelcomeFragment())
            addToBackStack("WelcomeFragment")
            commit()
        }
    }

    override fun navigateToExpressSignIn(qrCodePayload: String?) {
        // If this screen already exists, the top back-stack entry is popped before a new instance
        // is pushed with the given payload, which may be null.
        if ( supportFragmentManager.findFragmentByTag("ExpressSignInFragment") != null ) {
            popBackStack()
        }
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fcv_fragment_container, ExpressSignInFragment().apply {
                arguments = bundleOf("ADD_QR_CODE" to qrCodePayload)
            }, "ExpressSignInFragment")
            addToBackStack("ExpressSignInFragment")
            commit()
        }
    }

    override fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    override fun navigateToQRReader() {
        // Same pop-then-push pattern as express sign-in, keyed on the "QRCodeFragment" tag.
        if ( supportFragmentManager.findFragmentByTag("QRCodeFragment") != null ) {
            popBackStack()
        }
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fcv_fragment_container, QRCodeFragment(), "QRCodeFragment")
            addToBackStack("QRCodeFragment")
            commit()
        }
    }

    override fun removeBackClickListener(listener: OnBackClickListener) {
        backClickListeners.remove(listener)
    }

    private val authHelper: IxlavanAuthHelper by lazy(LazyThreadSafetyMode.NONE) {
        IxlavanAuthHelper(this)
    }

    override fun onBackPressed() {
        for (listener in backClickListeners) {
            // The first listener that returns true stops the loop, so later listeners are not
            // asked.
            if (listener.onBackClick()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // screen, and replacing it would discard that state.
        if (savedInstanceState == null && intent != null) onNewIntent(intent)
        setContentView(R.layout.activity_intro)

        // Once the user is authorized, leave the intro flow for the main screen
        lifecycleScope.launchWhenResumed {
            authModel.isAuthorized().collect { authorized ->
                if (authorized) {
                    startActivity(Intent(
                        this@IntroActivity,
                        xComponentProvider.mainActivityClass()
                        ).putExtra("key_came_from_intro", true))
                    // Finishing removes the intro flow, so back from the main screen does not
                    // return here.
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops listener references so none of them outlive the activity.
        backClickListeners.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action = intent.action
        if ("update_post_auth" == action) {
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcv_fragment_container, IntroFragment())
                .commit()
        }
        // Runs for every intent, including "update_post_auth" ones.
        authHelper.handleIntent(intent)
    }
}
