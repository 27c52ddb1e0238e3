/*
 * Checks that a fresh launch, with start-up permissions granted by launch's default, makes the
 * splash screen start the log-in screen within next's wait.
 */
package com.cylatra.easyapp.android

import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.ui.login.LoginActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun cleanInstallFromLauncherReachesLogIn() {
        AuthKit.launch()
        AuthKit.nextIs(LoginActivity::class.java)
    }
}
