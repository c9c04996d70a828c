/*
 * Backs InstallationListStore with the database's installation DAO. Selecting an installation only
 * stamps its access time. The selected id is read back as the id of the first row returned by
 * getAll, or an empty string when there are no rows.
 */
package com.ixlavan.shopscript

import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.db.entity.Installation
import com.ixlavan.x.common.InstallationInterface
import com.ixlavan.x.common.InstallationListStore
import kotlinx.coroutines.flow.Flow

class InstallationListStoreImpl(private val db: IxlavanDatabase): InstallationListStore {
    override suspend fun clearInstallations() {
        db.installationDao().purge()
    }

    override suspend fun getInstallations(): List<InstallationInterface> {
        return db.installationDao().getAll()
    }

    override val installationsFlow: Flow<List<InstallationInterface>>
        get() = db.installationDao().getAllSortedFlow()

    override suspend fun setInstallationList(installationList: List<InstallationInterface>) {
        // Each item needs a non-null id, or the !! throws. A missing name, domain or url becomes
        // an empty string, while the cloud fields and the logo pass through unchanged.
        db.installationDao().updateInfos(installationList.map{ ii ->
            Installation(
                id = ii.id!!,
                name = ii.name.orEmpty(),
                domain = ii.domain.orEmpty(),
                url = ii.url.orEmpty(),
                cloudPlanId = ii.cloudPlanId,
                cloudExpireDate = ii.cloudExpireDate,
                cloudTrial = ii.cloudTrial,
                cloudName = ii.cloudName,
                logo = ii.logo
            )
        })
    }

    override suspend fun setSelectedInstallationId(installationId: String) {
        db.installationDao().updateAccessTime(installationId, System.currentTimeMillis())
    }

    override suspend fun getSelectedInstallationId(): String {
        return db.installationDao().getAll().firstOrNull()?.id ?: ""
    }

    companion object
}
