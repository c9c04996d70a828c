/*
 * Suspending store for installations and the id of the selected one. installationsFlow streams the
 * list over time, while getInstallations returns it once. setInstallationList takes a whole list
 * rather than single entries.
 */
package com.ixlavan.x.common

import kotlinx.coroutines.flow.Flow

interface InstallationListStore {
    val installationsFlow: Flow<List<InstallationInterface>>

    suspend fun getInstallations(): List<InstallationInterface>

    suspend fun clearInstallations()

    suspend fun setInstallationList(list: List<InstallationInterface>)

    suspend fun setSelectedInstallationId(installationId: String)

    /** The installation selected last, or "" when there is none. */
    suspend fun getSelectedInstallationId(): String
}
