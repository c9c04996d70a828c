/*
 * Checks that updateInfos replaces the stored installations with the given list while keeping
 * recorded access times, and that purge removes every row. Koin is started with a single Gson
 * before the database is opened, and stopKoin after each test lets the next startKoin run.
 */
package com.ixlavan.shopscript.db.dao

import com.google.gson.Gson
import com.ixlavan.api.ixlavan.InstallationInfo
import com.ixlavan.shopscript.db.appDatabase
import com.ixlavan.shopscript.db.entity.Installation
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallationDaoTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun updateInfosKeepsAccessTimesAndDropsTheUnlistedAndSignOutPurgesAll() = runBlocking {
        startKoin { modules(module { single { Gson() } }) }
        val dao = appDatabase().installationDao()
        // Milliseconds are zeroed so this Calendar can equal the expiry read back in the
        // comparison below.
        val expires = Calendar.getInstance().apply { set(Calendar.MILLISECOND, 0) }
        val logo = InstallationInfo.Logo("AB", true, "#ffffff", "#000000", "#111111", 45f, mapOf("96x96@2x" to "https://a.example/l.png"))
        val a = Installation("1", "a", "a.example", "https://a.example/", "plan", expires, true, "cloud", logo)
        // Installation 2, without a logo, is left out of the next updateInfos list, and the
        // assertion expects it dropped.
        dao.updateInfos(listOf(a, a.copy(id = "2", logo = null)))
        dao.updateAccessTime("1", 100)

        dao.updateInfos(listOf(a.copy(name = "A")))
        // After the single updateAccessTime call of 100, the renamed row is expected with both
        // lastAccess and firstAccess at 100.
        assertEquals(listOf(a.copy(name = "A", lastAccess = 100, firstAccess = 100)), dao.getAll())
        dao.purge()
        assertEquals(emptyList<Installation>(), dao.getAll())
    }
}
