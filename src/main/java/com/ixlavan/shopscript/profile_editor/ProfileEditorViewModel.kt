package com.ixlavan.shopscript.profile_editor

import android.app.Application
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixlavan.api.Response
import com.ixlavan.waid.UpdateUserInfo
import com.ixlavan.waid.UserInfo
import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.x.common.XComponentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The account's profile in the editor: first and last name, e-mail and phone, and the userpic,
 * saved to WAID. Each profile that WAID answers goes to the user info store, which the drawer's
 * header shows.
 */
class ProfileEditorViewModel(application: Application) : AndroidViewModel(application) {

    /** The screen's own actions, set while its view exists. */
    interface ProfileEditor {
        fun popBack()
        fun onSetUserpic(view: View)
    }

    var profileEditor: ProfileEditor? = null

    /** A user without a name, sent here after sign-in: the screen offers to skip. */
    var isEmptyUser = false

    private val waidClient: WAIDClientInterface by KoinJavaComponent.inject(WAIDClientInterface::class.java)

    private val userInfoStore = (application as XComponentProvider).userInfoStore()

    val firstName = MutableStateFlow<String?>(null)
    val lastName = MutableStateFlow<String?>(null)
    val email = MutableStateFlow<String?>(null)
    val phone = MutableStateFlow<String?>(null)

    /** What is wrong with the e-mail, as a string resource. */
    val emailError = MutableStateFlow<Int?>(null)

    val userpicSet: StateFlow<Boolean?> = userInfoStore.userInfo.map { it?.usrpicUploaded }
        .stateIn(viewModelScope, SharingStarted.Eagerly, userInfoStore.userInfo.value?.usrpicUploaded)

    /** Empty while the user has no userpic. */
    val userpicUrl: StateFlow<String> = userInfoStore.userInfo.map { info -> info?.userpic?.takeIf { info.usrpicUploaded }.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    val _updatingProfile = MutableStateFlow(false)
    val _updatingUserpic = MutableStateFlow(false)

    // the fields, from the profile as WAID has it now (else as stored); an edit sent before it
    // comes back cancels it
    private val refresh = viewModelScope.launch {
        val response = waidClient.getUserInfo()
        if (response.isSuccess) userInfoStore.setUserInfo(response.success)
        (if (response.isSuccess) response.success else userInfoStore.userInfo.value)?.let(::fill)
    }

    private fun fill(info: UserInfo) {
        firstName.value = info.firstName
        lastName.value = info.lastName
        email.value = info.email
        phone.value = info.phone
    }

    /** A malformed e-mail is shown as such and nothing is saved; a saved profile leaves the screen. */
    fun onSave(view: View) {
        val email = email.value?.trim().orEmpty()
        if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailError.value = R.string.invalid_email
            return
        }
        _updatingProfile.value = true
        refresh.cancel()
        viewModelScope.launch {
            val info = UpdateUserInfo(firstName.value?.trim(), lastName.value?.trim(), email.ifEmpty { null },
                phone.value?.trim()?.ifEmpty { null })
            if (store(waidClient.updateUserInfo(info))) profileEditor?.popBack()
            _updatingProfile.value = false
        }
    }

    /** The picture that the camera took becomes the userpic. */
    fun setUserpic(imageData: ByteArray) = updateUserpic { waidClient.updateUserpic(imageData) }

    fun onDeleteUserPic(view: View) = updateUserpic { waidClient.deleteUserpic() }

    private fun updateUserpic(call: suspend () -> Response<UserInfo>) {
        _updatingUserpic.value = true
        refresh.cancel()
        viewModelScope.launch {
            store(call())
            _updatingUserpic.value = false
        }
    }

    // The profile WAID answered goes to the store; a failure is told and keeps the stored one.
    private suspend fun store(response: Response<UserInfo>): Boolean {
        if (response.isSuccess) userInfoStore.setUserInfo(response.success)
        else Toast.makeText(getApplication(), R.string.common_error, Toast.LENGTH_SHORT).show()
        return response.isSuccess
    }
}
