/*
 * Declares the screen transitions the UI can request on top of the user-profile editor's
 * navigation, and every call is expected on the main thread.
 */
package com.ixlavan.shopscript.controller

import com.ixlavan.shopscript.root.Fragments
import androidx.annotation.MainThread
import com.ixlavan.x.common.UserProfileEditorNavigator

@MainThread
interface Navigator : UserProfileEditorNavigator {

    fun openNavigationDrawer()

    fun popBackStack()

    /**
     * Every argument is nullable, so implementations must cope with any of them being absent.
     */
    fun fromErrorToResponseView(
        title: String?,
        responseTitle: String?,
        responseSubTitle: String?,
        existingInstallationId: String?,
        requestId: String?,
        askForUpdate: String?,
    )

    fun fromAddIxlavanFragmentToQrCodeFragment()

    fun toInstallationRefresh()

    fun toSignOut()

    fun toShopScriptRoot()

    fun rootShop()

    fun toPosSettings()

    fun open(fragment: Fragments)

    companion object {
        /** The path prefix of the cash register's web screens. */
        const val MODULE_CASH = "cash"
    }
}
