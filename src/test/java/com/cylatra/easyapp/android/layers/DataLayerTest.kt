/*
 * Calls the repositories directly, with Koin supplying their dependencies once AppHost has
 * started, and reads their LiveData results. finalResult observes a LiveData and waits for the
 * first value that is not Loading. logIn runs the two-step sign-in and stores the tokens in
 * TokenManager, which later calls and expiry checks read. The backend's accessTokenSeconds setting
 * is changed before logIn to set how long the issued token lasts.
 */
package com.cylatra.easyapp.android.layers

import android.os.Looper
import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.db.hawk.UserInfoPreference
import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.easyapp.android.vo.ui.auth.LogInResult
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor

/**
 * The rules the screens rest on, through the app's repositories, Retrofit services (ApiManager +
 * NetworkClient) and the backend replacement: the two resource kinds, the JWT expiry and the
 * 401 -> refresh -> retry path.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /**
     * A getter rather than an initializer, because an initializer would run when the class is
     * built, before setUp has started AppHost and Koin.
     */
    private val koin get() = GlobalContext.get().koin

    @Before
    fun setUp() {
        AppHost.start()
    }

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun directCallPostsLoadingThenSuccessOrTheServersError() {
        // The network work is held back so that Loading is seen on its own first.
        val held = mutableListOf<Runnable>()
        // The network executor only collects tasks into held, so nothing reaches the backend until
        // they are run by hand. The other three dependencies come from Koin.
        val auth = AuthRepository(AppExecutors(networkIO = Executor { held += it }), koin.get(), koin.get(), koin.get())

        val wrong = mutableListOf<Result<LogInResult>>()
        auth.logIn(Request(AuthRequest("shop01", "wrong"), false)).observeForever { wrong += it }
        val right = mutableListOf<Result<LogInResult>>()
        auth.logIn(Request(AuthRequest("shop01", "Shop#2024"), false)).observeForever { right += it }
        // Idling the main looper delivers everything posted so far. For each call that is only
        // Loading, as the network tasks have not run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Result.Loading, Result.Loading), wrong + right)

        // Running the held tasks lets both calls reach the backend, and each list then gets its
        // second and final value.
        held.forEach { it.run() }
        AppHost.waitUntil { wrong.size == 2 && right.size == 2 }
        // The error's exception message carries the server's JSON body. For a rejected log-in, its
        // resultCode is 40100.
        val error = Gson().fromJson((wrong[1] as Result.Error).exception.message, JsonObject::class.java)
        assertEquals("40100", error["resultCode"].asString)
        val success = (right[1] as Result.Success).data!!
        assertEquals("shop01", success.userName)
        assertTrue(success.basicToken.isNotEmpty())
    }

    @Test
    fun boundCallServesTheStoredValueUnlessFreshIsAsked() {
        // The profile call needs a signed-in user, so logIn runs first.
        logIn()
        val profile = koin.get<ProfileRepository>()
        val preference = koin.get<UserInfoPreference>()

        // With the flag true, the profile is fetched from the backend. The result is also saved in
        // the preference, and the first ASC code in its list becomes the selected one.
        val fetched = (finalResult(profile.getUserInfo(Request("shop01", true))) as Result.Success).data!!
        assertEquals("Kanya", fetched.firstName)
        assertEquals(fetched, preference.getUserInfoResponse())
        assertEquals(fetched.ascCodeList!![0].ascCode, profile.getSelectedAscCode()?.ascCode)

        // Changing only the stored copy shows which source answers. A null flag returns the stored
        // value, while true goes back to the backend and overwrites the store.
        preference.saveUserInfo(fetched.copy(firstName = "stored"))
        val stored = finalResult(profile.getUserInfo(Request("shop01", null))) as Result.Success
        assertEquals("stored", stored.data?.firstName)
        val fresh = finalResult(profile.getUserInfo(Request("shop01", true))) as Result.Success
        assertEquals("Kanya", fresh.data?.firstName)
        assertEquals("Kanya", preference.getUserInfoResponse()?.firstName)
    }

    @Test
    fun accessTokenExpiryFollowsTheJwtExp() {
        val tokenManager = koin.get<TokenManager>()
        // Before any log-in there is no token, and that counts as expired.
        assertTrue(tokenManager.isAccessTokenExpired())
        // With -60 the JWT exp lies one minute before issue, so the token is expired as soon as it
        // is stored. With 900 it stays valid for fifteen minutes.
        AppHost.backend.settings.accessTokenSeconds = -60
        logIn()
        assertTrue(tokenManager.isAccessTokenExpired())
        AppHost.backend.settings.accessTokenSeconds = 900
        logIn()
        assertFalse(tokenManager.isAccessTokenExpired())
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        // With 0 the token's exp equals its issue time, so it is already expired when the profile
        // call uses it. Setting 900 afterwards makes the token issued by the refresh a valid one.
        AppHost.backend.settings.accessTokenSeconds = 0
        logIn()
        val tokenManager = koin.get<TokenManager>()
        val stale = tokenManager.getAccessToken()
        AppHost.backend.settings.accessTokenSeconds = 900

        // A Success carrying the backend's role, plus a different and unexpired stored token,
        // shows that the refresh and retry happened inside this one call.
        val result = finalResult(koin.get<ProfileRepository>().getUserInfo(Request("shop01", true)))
        assertEquals("Shop", (result as Result.Success).data?.role)
        assertNotEquals(stale, tokenManager.getAccessToken())
        assertFalse(tokenManager.isAccessTokenExpired())
    }

    /** Logs shop01 in as the log-in screen does: auth/ids, auth/login-asp, tokens stored. */
    private fun logIn() {
        val auth = koin.get<AuthRepository>()
        // A failed step makes the cast to Success throw, so a broken log-in fails here rather than
        // in a later assertion.
        val login = (finalResult(auth.logIn(Request(AuthRequest("shop01", "Shop#2024"), false))) as Result.Success).data!!
        // The basic token and user name from the first step are exchanged for the access and
        // refresh tokens.
        val request = Request(AccessTokenRequest(login.basicToken, login.userName), false)
        val token = (finalResult(auth.getAccessToken(request)) as Result.Success).data!!
        koin.get<TokenManager>().save(token.username, token.accessToken, token.refreshToken)
    }

    /**
     * The observer keeps overwriting last and is never removed. The first value seen after Loading
     * once the wait ends is returned; on a timeout the wait, not the !!, decides the failure.
     */
    private fun <T> finalResult(data: LiveData<Result<T>>): Result<T> {
        var last: Result<T>? = null
        data.observeForever { last = it }
        AppHost.waitUntil { last != null && last !is Result.Loading }
        return last!!
    }
}
