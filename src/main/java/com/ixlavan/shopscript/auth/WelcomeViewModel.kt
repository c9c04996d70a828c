package com.ixlavan.shopscript.auth

import android.app.Application
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.auth.IxlavanAuthHelper
import com.ixlavan.auth.IxlavanAuthService
import com.ixlavan.shopscript.R
import com.ixlavan.x.auth.SignInViewModel
import com.ixlavan.x.common.getActivity
import io.ktor.client.features.ClientRequestException
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The sign-in screens of the intro: the phone and code of SignInViewModel, plus the browser, the
 * QR code and the express sign-in that a scanned QR code opens.
 */
open class WelcomeViewModel(application: Application, navigator: Navigator) :
    SignInViewModel(application, navigator) {

    interface Navigator : SignInViewModel.Navigator {
        fun navigateToExpressSignIn(qrCodePayload: String?)
        fun navigateToQRReader()
    }

    class Factory(private val application: Application, private val navigator: Navigator) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = WelcomeViewModel(application, navigator) as T
    }

    private val authService: IxlavanAuthService by KoinJavaComponent.inject(IxlavanAuthService::class.java)

    /** The account's sign-in page in the browser; it comes back to the hosting activity. */
    fun onBrowserSignIn(view: View) {
        val activity = view.getActivity() ?: return
        IxlavanAuthHelper(activity).signIn(activity.javaClass)
    }

    fun navigateToQr(view: View) {
        (navigatorRef.get() as? Navigator)?.navigateToQRReader()
    }

    /** The demo shop's sign-in is not part of this app's code, so the button does nothing. */
    fun onStartDemo(view: View) {}

    /** Signs in with the code of a scanned QR code; a refused code shows as the phone's error. */
    fun signInWithQrCode(payload: String) {
        _phoneError.value = null
        viewModelScope.launch {
            try {
                authService.qrToken(payload)
            } catch (e: Exception) {
                _phoneError.value = if (e is ClientRequestException) R.string.invalid_QR_code else R.string.network_error
            }
        }
    }

    companion object {
        @JvmStatic
        fun onHelpClicked(view: View) {
            MaterialAlertDialogBuilder(view.context)
                .setTitle(R.string.help)
                .setMessage(R.string.sign_in_help)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
