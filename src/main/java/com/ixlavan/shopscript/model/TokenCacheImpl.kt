/*
 * Stores access tokens per client and user, plus auth codes, in the database through two DAOs that
 * are fetched lazily on first use. get treats a stored token as valid for one day from its write
 * and deletes it once it is older. set stamps each write with the current time and runs under a
 * mutex shared by every instance. clear purges both tables.
 */
package com.ixlavan.shopscript.model

import com.ixlavan.api.AccessToken
import com.ixlavan.api.TokenCache
import com.ixlavan.shopscript.db.IxlavanDatabase
import com.ixlavan.shopscript.db.dao.AccessCodeDao
import com.ixlavan.shopscript.db.dao.AccessTokenDao
import com.ixlavan.shopscript.db.entity.AccessCode
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TokenCacheImpl(val db: IxlavanDatabase) : TokenCache {
    private val accessCodeDao: AccessCodeDao by lazy { db.accessCodeDao() }
    private val accessTokenDao: AccessTokenDao by lazy { db.accessTokenDao() }

    override suspend fun clear() {
        accessCodeDao.purge()
        accessTokenDao.purge()
    }

    override suspend fun get(clientId: String, userId: String): AccessToken? {
        val daoToken = accessTokenDao.get(clientId, userId) ?: return null
        val cachedAt = daoToken.createdAt
        // Example: a token written 23 hours ago is returned, while one written 24 or more hours
        // ago fails the strict less-than check and is deleted, so later calls return null until
        // set runs again.
        if ((System.currentTimeMillis() - cachedAt) < TimeUnit.DAYS.toMillis(1)) {
            return AccessToken(daoToken.token)
        } else {
            accessTokenDao.delete(clientId, userId)
            return null
        }
    }

    override fun getAuthCode(clientId: String): String? =
        null //not implemented

    override suspend fun set(clientId: String, userId: String, token: AccessToken): Unit = writes.withLock {
        // Deleting first leaves the pair with a single row whose createdAt is the time of this
        // write; one write at a time, as requests that start together each fetch a token.
        accessTokenDao.delete(clientId, userId)
        accessTokenDao.insert(
            com.ixlavan.shopscript.db.entity.AccessToken(
                createdAt = System.currentTimeMillis(),
                url = clientId,
                scope = userId,
                token = token.token
            )
        )
    }

    override suspend fun setAuthCode(clientId: String, code: String) {
        accessCodeDao.upsert(AccessCode(clientId, code))
    }

    companion object {
        /**
         * Because the lock lives in the companion, writes from separate TokenCacheImpl instances
         * on the same database also wait on each other.
         */
        private val writes = Mutex()
    }
}
