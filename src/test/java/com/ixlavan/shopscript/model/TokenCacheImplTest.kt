/*
 * Checks the token cache over the database: a token set for a URL and name reads back, is no
 * longer returned once its stored creation time is a day old, and twenty concurrent sets for the
 * same key complete.
 */
package com.ixlavan.shopscript.model

import androidx.room.RoomDatabase
import com.ixlavan.api.AccessToken
import com.ixlavan.shopscript.db.appDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenCacheImplTest {
    @Test
    fun aStoredTokenReadsBackAndIsGoneAfterADay() = runBlocking {
        val db = appDatabase()
        val cache = TokenCacheImpl(db)
        cache.set("https://shop.example/", "shop", AccessToken("t1"))
        assertEquals("t1", cache.get("https://shop.example/", "shop")?.token)

        (db as RoomDatabase).openHelper.writableDatabase
            .execSQL("UPDATE tokens SET created_at = created_at - ?", arrayOf(TimeUnit.DAYS.toMillis(1)))
        // Shifting created_at back by exactly one day in milliseconds already counts as expired,
        // so the bound includes a full day; both the cache and the DAO then return null.
        assertNull(cache.get("https://shop.example/", "shop"))
        assertNull(db.accessTokenDao().get("https://shop.example/", "shop"))
    }

    @Test
    fun tokensThatRequestsFetchedTogetherAreStoredWithoutAConflict() = runBlocking {
        val cache = TokenCacheImpl(appDatabase())
        (1..20).map { async(Dispatchers.IO) { cache.set("https://shop.example/", "shop", AccessToken("t$it")) } }.awaitAll()
        // Which write lands last is not fixed, so only the t prefix is checked.
        assertTrue(cache.get("https://shop.example/", "shop")!!.token.startsWith("t"))
    }
}
