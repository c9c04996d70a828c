package com.ixlavan.x.common

import com.ixlavan.api.ApiClient

interface XComponentProvider {
    fun getWAIDHost()
    fun mainActivityClass()
    fun userInfoStore(): UserInfoStore
    fun signOut()
    val apiClient: ApiClient
    val installationListStore: InstallationListStore

    /**
     * Empty companion serves as a receiver for extension members.
     */
    companion object
}
