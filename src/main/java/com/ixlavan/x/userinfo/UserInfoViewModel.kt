package com.ixlavan.x.userinfo

import android.app.Application
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.pin_code.PinCodeStore
import com.ixlavan.x.common.WAAuthController
import com.ixlavan.x.common.WAIDClientInterface
import com.ixlavan.x.common.XComponentProvider
import com.ixlavan.x.common.getActivity
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The signed-in user in the drawer's header: name, e-mail and userpic from the user info store,
 * refreshed from WAID, and the menu with the PIN code and sign-out.
 */
class UserInfoViewModel(application: Application, private val pinCodeStore: PinCodeStore) :
    AndroidViewModel(application) {

    interface ProfileEditorOpener {
        fun editUserProfile()
    }

    /** Set while the user info fragment is resumed. */
    var profileEditorOpener: ProfileEditorOpener? = null

    private val waidClient: WAIDClientInterface by KoinJavaComponent.inject(WAIDClientInterface::class.java)

    private val userInfoStore = (application as XComponentProvider).userInfoStore()

    val userName: LiveData<String> = userInfoStore.userInfo.map { it?.name.orEmpty() }.asLiveData()

    val userEmail: LiveData<String> = userInfoStore.userInfo.map { it?.email.orEmpty() }.asLiveData()

    /** Empty while the user has no userpic. */
    val userpicUrl: LiveData<String> =
        userInfoStore.userInfo.map { info -> info?.userpic?.takeIf { info.usrpicUploaded }.orEmpty() }.asLiveData()

    /** A failed request keeps the stored user info. */
    fun updateUserInfo() {
        viewModelScope.launch {
            val response = waidClient.getUserInfo()
            if (response.isSuccess) userInfoStore.setUserInfo(response.success)
        }
    }

    fun onEditProfile(view: View) {
        profileEditorOpener?.editUserProfile()
    }

    /** The PIN item sets a PIN, or removes the one that is set; sign-out signs out of WAID too. */
    fun onShowMenu(view: View) {
        val controller = view.getActivity() as? WAAuthController ?: return
        val hasPinCode = pinCodeStore.hasPinCode()
        PopupMenu(view.context, view).apply {
            menu.add(0, 1, 0, if (hasPinCode) R.string.remove_pin_code else R.string.set_pin_code)
            menu.add(0, 2, 1, R.string.sign_out)
            setOnMenuItemClickListener {
                if (it.itemId == 1) controller.goToPinCode(hasPinCode) else controller.waSignOut()
                true
            }
        }.show()
    }
}
