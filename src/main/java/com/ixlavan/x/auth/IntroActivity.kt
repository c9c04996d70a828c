/*
 * Intro screen built on AppIntro. Each intent with action "update_post_auth" adds one slide, both
 * at launch and when a new intent arrives. While the activity is started, it watches the shared
 * auth state store. Once the state is authorized, it starts Main with a post-intro action.
 */
package com.ixlavan.x.auth

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.ixlavan.auth.IxlavanAuthHelper
import com.ixlavan.auth.IxlavanAuthStateStore
import net.openid.appauth.AuthState

open class IntroActivity : AppIntro(), IxlavanAuthStateStore.Observer {

    private val authHelper by lazy { IxlavanAuthHelper(this) }

    private val authState by lazy { IxlavanAuthStateStore.getInstance(this) }

    override val layoutId: Int get() = super.layoutId

    override fun onAuthStateChange(authState: AuthState) {
        if (authState.isAuthorized) {
            // Throws if RawResources cannot find Main.
            val main = requireNotNull(RawResources.find<Main>())

            main.instantiate {
                // Reuses an existing instance of the target on the back stack and clears the
                // activities above it.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                setAction(ACTION_POST_INTRO)
            }.let(this::startActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sends the launching intent down the same path as later intents, so it can add the first
        // slide.
        if (intent != null) {
            onNewIntent(intent)
        }

        isSkipButtonEnabled = false
        val showIndicator = TypedValue()
        theme.resolveAttribute(R.attr.ixlavanIntroShowIndicator, showIndicator, true)
        // The indicator shows only when the theme attribute resolves to non-zero data.
        isIndicatorEnabled = showIndicator.data != 0

        findViewById<View>(R.id.done)?.run {
            // The done button stays hidden on every page
            visibility = View.INVISIBLE
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if ("update_post_auth" == intent.action) {
            // A string extra wins over the resource-id extra, which falls back to 0 when missing.
            val title = intent.getStringExtra(PARAM_TITLE) ?: intent.getIntExtra(PARAM_TITLE_RES, 0).expect {
                "$PARAM_TITLE or $PARAM_TITLE_RES param must be set"
            }

            val description = intent.getStringExtra(PARAM_DESC) ?: intent.getIntExtra(PARAM_DESC_RES, 0).expect {
                "$PARAM_DESC or $PARAM_DESC_RES param must be set"
            }

            // Icon and background are taken from extras and default to 0 when absent.
            addSlide(
                AppIntroFragment.newInstance(
                    title = title.let(::requireNotNull),
                    description = description.let(::requireNotNull),
                    imageDrawable = intent.getIntExtra(PARAM_ICON_RES, 0),
                    backgroundColorRes = intent.getIntExtra(PARAM_BG_COLOR, 0),
                )
            )
        }
    }

    /**
     * Hides the done button again after every page change.
     */
    override fun onPageSelected(position: Int) {
        // The done button stays hidden on every page
        findViewById<Button>(R.id.done).visibility = View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so auth changes made while stopped don't
        // start Main.
        authState.observe(this)
    }

    override fun onStop() {
        super.onStop()
        authState.removeObserver(this)
    }
}
