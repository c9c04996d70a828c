/*
 * Keeps the installations table in step with a supplied list while keeping the access times stored
 * locally. updateInfos inserts unknown installations and rewrites known ones with their stored
 * first and last access times. It then deletes the rows whose id is not in the list. The readers
 * sort by most recent access.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.ixlavan.shopscript.db.entity.Installation
import kotlinx.coroutines.flow.Flow

@Dao
abstract class InstallationDao : BaseDao<Installation> {

    /**
     * NULLS LAST puts installations that were never accessed after all accessed ones.
     */
    @Query("SELECT * FROM installations ORDER BY last_access DESC NULLS LAST")
    abstract suspend fun getAll(): List<Installation>

    @Query("SELECT * FROM installations ORDER BY last_access DESC NULLS LAST")
    abstract fun getAllSortedFlow(): Flow<List<Installation>>

    @Query("DELETE FROM installations WHERE id NOT IN (:ids)")
    abstract suspend fun deleteNotInList(ids: List<String>)

    @Query("UPDATE installations SET last_access = :time WHERE id = :id")
    abstract suspend fun updateLastAccess(id: String?, time: Long)

    @Query("UPDATE installations SET first_access = :time WHERE id = :id")
    abstract suspend fun updateFirstAccess(id: String?, time: Long)

    /**
     * Sets first and last access to the same time, so every call also overwrites first_access.
     */
    open suspend fun updateAccessTime(id: String?, time: Long) {
        updateFirstAccess(id, time)
        updateLastAccess(id, time)
    }

    @Query("SELECT * FROM installations WHERE id = :id")
    abstract suspend fun getById(id: String?): Installation?

    // keeps access times stored in db, takes the other fields from the given installation
    open suspend fun updateInfos(installations: List<Installation>) {
        // Each installation is looked up once, then inserted if absent or updated if present.
        installations.forEach {
            val dbInstallation = getById(it.id)
            if (dbInstallation == null) {
                insert(it)
            } else {
                // Builds the row from the stored access times and takes every other field from the
                // given installation.
                update(
                    Installation(
                        id = dbInstallation.id,
                        name = it.name,
                        cloudPlanId = it.cloudPlanId,
                        cloudExpireDate = it.cloudExpireDate,
                        cloudTrial = it.cloudTrial,
                        cloudName = it.cloudName,
                        logo = it.logo,
                        lastAccess = dbInstallation.lastAccess,
                        firstAccess = dbInstallation.firstAccess,
                        domain = it.domain,
                        url = it.url
                    )
                )
            }
        }
        // Deletion runs after the upserts, so only ids missing from the given list are removed.
        deleteNotInList((installations.map { it.id }) as ArrayList<String>)
    }

    @Update
    abstract suspend fun update(installation: Installation)

    /**
     * Deletes every installation row.
     */
    @Query("delete from installations")
    abstract suspend fun purge()
}
