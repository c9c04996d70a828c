package com.ixlavan.x.auth

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixlavan.auth.IxlavanAuthService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Phone sign-in from the intro's welcome slide: the phone number, then the code. It closes once the
 * account is signed in, and the intro goes on from there.
 */
class SignInActivity : AppCompatActivity(), SignInViewModel.Navigator {

    private val authService: IxlavanAuthService by KoinJavaComponent.inject(IxlavanAuthService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcv_fragment_container, PhoneInputFragment())
                .commit()
        }
        lifecycleScope.launch {
            authService.authStateFlow.first { it.isAuthorized }
            finish()
        }
    }

    override fun navigateFromPhoneInputToCodeInput() {
        // A resend from the code screen calls this again: the one code screen stays.
        if (supportFragmentManager.findFragmentById(R.id.fcv_fragment_container) is CodeInputFragment) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.fcv_fragment_container, CodeInputFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun popBackStack() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }
}
