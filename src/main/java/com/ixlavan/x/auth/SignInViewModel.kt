package com.ixlavan.x.auth

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixlavan.auth.IxlavanAuthService
import com.ixlavan.auth.ixlavanAuthConfiguration
import com.ixlavan.waid.WAIDClient
import com.ixlavan.waid.postAuthCode
import io.ktor.client.features.ClientRequestException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Phone sign-in: the account server sends a code to the phone, and the code signs the app in.
 */
open class SignInViewModel(application: Application, navigator: Navigator) : AndroidViewModel(application) {

    interface Navigator {
        fun popBackStack()

        fun navigateFromPhoneInputToCodeInput()
    }

    class Factory(private val application: Application, private val navigator: Navigator) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SignInViewModel(application, navigator) as T
    }

    private val authService: IxlavanAuthService by KoinJavaComponent.inject(IxlavanAuthService::class.java)

    val navigatorRef = WeakReference(navigator)

    @JvmField
    val phone = MutableLiveData("")
    @JvmField
    val code = MutableLiveData("")

    // fields, as the data bindings read them
    /** What is wrong with the phone or the code, as a string resource; null when nothing is. */
    @JvmField
    val _phoneError = MutableLiveData<Int?>()
    @JvmField
    val _codeError = MutableLiveData<Int?>()

    /** Seconds until another code may be asked for. */
    @JvmField
    val _codeSendTime = MutableLiveData(0L)
    @JvmField
    val _submittingCode = MutableLiveData(false)

    @JvmField
    val resendButtonEnabled: LiveData<Boolean> = _codeSendTime.map { it == 0L }
    @JvmField
    val submitCodeEnabled: LiveData<Boolean> = code.map { it.length >= CODE_LENGTH }

    private var resendTimer: Job? = null

    /** Has a sign-in code sent to the phone, then goes on to the code input. */
    fun signIn() {
        val phone = phone.value.orEmpty().filter { it.isDigit() || it == '+' }
        _phoneError.value = null
        viewModelScope.launch {
            try {
                WAIDClient(authService.httpClient, authService.urlBase, ixlavanAuthConfiguration.clientId)
                    .postAuthCode(phone = phone)
            } catch (e: Exception) {
                _phoneError.value = if (e is ClientRequestException) R.string.common_error else R.string.network_error
                return@launch
            }
            resendTimer?.cancel()
            resendTimer = viewModelScope.launch {
                for (left in RESEND_DELAY_S downTo 1) {
                    _codeSendTime.value = left
                    delay(1000)
                }
                _codeSendTime.value = 0
            }
            navigatorRef.get()?.navigateFromPhoneInputToCodeInput()
        }
    }

    /** Sends the code again (or the first time). */
    fun onSubmit(view: View) = signIn()

    /** Signs in with the code; a code that the server refuses sets the code error. */
    fun onSubmitCode(view: View) {
        if (_submittingCode.value == true) return
        _submittingCode.value = true
        _codeError.value = null
        viewModelScope.launch {
            try {
                authService.headlessToken(ixlavanAuthConfiguration.clientId, code.value.orEmpty()) { _, _ -> }
            } catch (e: Exception) {
                _codeError.value = if (e is ClientRequestException) R.string.common_error else R.string.network_error
            } finally {
                _submittingCode.value = false
            }
        }
    }

    companion object {
        private const val CODE_LENGTH = 6
        private const val RESEND_DELAY_S = 60L
    }
}
