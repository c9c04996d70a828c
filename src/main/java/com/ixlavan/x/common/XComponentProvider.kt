/*
 * Gives callers one interface for reaching shared app dependencies and sign-out. Its empty
 * companion allows extension functions on the interface.
 */
package com.ixlavan.x.common

import android.app.Activity
import com.ixlavan.api.ApiClient

interface XComponentProvider {
    fun getWAIDHost(): String
    fun mainActivityClass(): Class<out Activity>
    fun userInfoStore(): UserInfoStore
    fun signOut()
    val apiClient: ApiClient
    val installationListStore: InstallationListStore

    companion object
}
