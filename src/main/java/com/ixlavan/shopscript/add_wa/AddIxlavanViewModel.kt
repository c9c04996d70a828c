package com.ixlavan.shopscript.add_wa

import android.app.Application
import android.text.Editable
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlavan.shopscript.R
import com.ixlavan.x.common.WAAuthController
import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.x.common.findRootNavController
import com.ixlavan.x.common.getActivity
import com.ixlavan.x.installations.InstallationsController
import com.ixlavan.waid.CloudSignupResponse
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Adds a shop to the account: connects an existing one by its connect code (typed or from its QR
 * code), or creates a new cloud shop under the company's name. The new shop becomes the current
 * installation.
 */
class AddIxlavanViewModel(application: Application) : AndroidViewModel(application) {

    val waidClient: WAIDClientInterface by KoinJavaComponent.inject(WAIDClientInterface::class.java)
    val installationsController: InstallationsController by KoinJavaComponent.inject(InstallationsController::class.java)

    val code = MutableLiveData<String?>("")
    /** What is wrong with the code, as a string resource. */
    val codeError = MutableLiveData<Int>()
    val codeInProgress = MutableLiveData(false)
    val companyName = MutableLiveData<String?>("")
    val addInProgress = MutableLiveData(false)
    /** The outcome of the last QR code and the hint shown for it. */
    val _qrCodeSuccess = MutableLiveData<Boolean>()
    val _qrCodeHint = MutableLiveData<String>()

    /** The new shop is being set up after it was created. */
    val inProgress = MutableLiveData(false)

    /** Typing clears the last error. */
    fun onInstallationConnectByCode(text: Editable?, view: View) {
        codeError.value = null
    }

    fun onJoinAccountClicked(view: View) {
        val code = code.value?.trim().orEmpty()
        if (code.isEmpty()) return
        viewModelScope.launch { submitQrCode(code) }
    }

    /** Connects the installation of a connect code; its QR code holds the same code. */
    suspend fun submitQrCode(qrCode: String) {
        codeInProgress.value = true
        val response = AddIxlavanViewModelSubmitQrCodeResponse(this, qrCode)()
        if (response.isSuccess) {
            suspendCoroutine { continuation ->
                val callback = AddIxlavanViewModelSubmitQrCodeCallback(continuation, this, response.success)
                viewModelScope.launch {
                    val update = installationsController.updateInstallations()
                    callback(installationsController.installations.value.orEmpty(), update.failureCauseOrNull())
                }
            }
        } else {
            codeError.value = R.string.invalid_QR_code
        }
        codeInProgress.value = false
    }

    /** A new cloud shop; its address is the company's name in Latin letters. */
    fun onAddIxlavan(view: View) {
        val name = companyName.value?.trim().orEmpty()
        if (name.isEmpty()) return
        addInProgress.value = true
        viewModelScope.launch {
            val created = waidClient.postCloudSignUp {
                accountName = name
                userdomain = transliterateRussianToLatin(name)
            }
            addInProgress.value = false
            if (created.isSuccess) {
                inProgress.value = true
                val update = installationsController.updateInstallations()
                if (update.isSuccess) {
                    // the created shop becomes the current installation
                    installationsController.restoreSelection(installationsController.installations.value, (created.success as? CloudSignupResponse)?.id, null)
                } else {
                    codeError.value = R.string.network_error
                }
                inProgress.value = false
            } else {
                codeError.value = R.string.network_error
            }
        }
    }

    fun aboutIxlavanClicked(view: View) {
        view.findRootNavController().navigate(R.id.action_global_aboutFragment)
    }

    fun onSignOut(view: View) {
        (view.getActivity() as? WAAuthController)?.waSignOut()
    }
}

private fun com.ixlavan.api.Response<*>.failureCauseOrNull() = if (isSuccess) null else failureCause
