package com.ixlavan.shopscript.start

import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin

/**
 * A test of the app on the account and shop stand-ins: the servers run for the test class, and
 * each test starts the app's providers afresh, and closes its activities and stops its Koin after
 * it.
 */
abstract class AppTest {
    companion object {
        @JvmStatic @BeforeClass fun startServers() = AppStart.startServers()
        @JvmStatic @AfterClass fun stopServers() = AppStart.stopServers()
    }

    @Before
    fun startProviders() {
        AppStart.uncaught.clear()
        AppStart.startProviders()
    }

    @After
    fun stopKoinContext() {
        AppStart.opened.onEach { it.close() }.clear()
        stopKoin()
    }
}
