/*
 * Room DAO for the acces_tokens table, with a whole-table purge plus lookup and deletion of one
 * token by installation and token value.
 */
package com.ixlavan.shopscript.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.ixlavan.shopscript.db.entity.AccessToken

@Dao
interface AccessTokenDao : BaseDao<AccessToken> {

    @Query("DELETE FROM acces_tokens")
    suspend fun purge()

    /**
     * Returns null when no row matches both values. A delete on a missing pair simply affects zero
     * rows.
     */
    @Query("SELECT * FROM acces_tokens WHERE installation_id = :installationId AND access_token = :accessToken")
    suspend fun get(installationId: String, accessToken: String): AccessToken?

    @Query("DELETE FROM acces_tokens WHERE installation_id = :installationId AND access_token = :accessToken")
    suspend fun delete(installationId: String, accessToken: String)
}
