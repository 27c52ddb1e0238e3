/*
 * Shared helpers for the home-area tests. logIn repeats the log-in's repository calls without any
 * screen, and openHome launches through the splash to main. The view helpers lay a screen out tall
 * enough to read every list row's text and to tap by text. await turns a repository LiveData into
 * its data by observing until a result other than Loading arrives. The Device shadow keeps the
 * rooted flag in a companion object, so it is shared by all instances and tests set it themselves.
 */
package com.cylatra.easyapp.android.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.cylatra.easyapp.android.AppHost
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.auth.AuthKit
import com.cylatra.easyapp.android.repo.AuthRepository
import com.cylatra.easyapp.android.repo.PiOfflineRepository
import com.cylatra.easyapp.android.repo.ProfileRepository
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.vo.rest.auth.AccessTokenRequest
import com.cylatra.easyapp.android.vo.rest.auth.AuthRequest
import com.cylatra.library.boilerx.repository.core.vo.Result
import com.scottyab.rootbeer.RootBeer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The set-up the home, all-menu, news and push tests share: a logged-in user and the home screen. */
internal object HomeSession {

    /**
     * The first result that is not Loading is kept; an error makes the cast to Success throw, so a
     * failed call fails the caller's test.
     */
    private fun <T> await(live: LiveData<Result<T>>): T {
        var result: Result<T>? = null
        live.observeForever { if (it !is Result.Loading) result = it }
        AppHost.waitUntil { result != null }
        return (result as Result.Success<T>).data!!
    }

    /**
     * Logs in as LoginActivity does: auth/ids and auth/login-asp (on the PI-offline base in offline
     * mode), the tokens kept by TokenManager, then the user info fetched afresh.
     */
    fun logIn(username: String, password: String) {
        val offline = AuthKit.get<PiOfflineRepository>()
        val auth = AuthKit.get<AuthRepository>()
        val request = Request(AuthRequest(username, password), true)
        // The first step gives the basic token that the second step exchanges for access and
        // refresh tokens; in offline mode each step goes through the offline repository instead.
        val asp = await(if (offline.piOffline) offline.logInPiOffline(request) else auth.logIn(request)).basicToken
        val tokenRequest = Request(AccessTokenRequest(asp, username), true)
        val tokens = await(if (offline.piOffline) offline.getAccessToken(tokenRequest) else auth.getAccessToken(tokenRequest))
        AuthKit.get<TokenManager>().save(username, tokens.accessToken, tokens.refreshToken)
        // The user info is awaited only so the fetch has finished; its data is not used.
        if (offline.piOffline) await(offline.getUserInfo(Request(username, true)))
        else await(AuthKit.get<ProfileRepository>().getUserInfo(Request(username, true)))
    }

    /** Opens the app from its launcher and follows the splash screen to home, its menu shown. */
    fun openHome(): MainActivity {
        AuthKit.launch()
        val home = AuthKit.follow(AuthKit.nextIs(MainActivity::class.java)) as MainActivity
        // Home is returned only once its menu grid shows text.
        AppHost.waitUntil { texts(grid(home)).isNotEmpty() }
        return home
    }

    /** The visible texts under [view], laid out on a tall screen so every row of a list is there. */
    fun texts(view: View): List<String> {
        // An exact 1080 by 12000 layout gives every list row room to be bound, so no row is missed
        // for being off screen.
        view.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY))
        view.rootView.layout(0, 0, 1080, 12000)
        return AuthKit.texts(view)
    }

    /**
     * MainActivity and AllMenuActivity keep their menu lists under different ids; any other
     * activity gets the all-menu id.
     */
    fun grid(activity: Activity): View = activity.findViewById(
        if (activity is MainActivity) R.id.easyapp_main_recycler_view_menu else R.id.easyapp_all_main_menu_recycler_view_menu)

    fun bottomBar(home: MainActivity): View = home.findViewById(R.id.easyapp_main_bottom_navigation_bar)

    /** Taps the innermost clickable view under [root] that shows [text]. */
    fun tap(root: View, text: String) {
        // Lays the screen out first, so list rows exist to be searched.
        texts(root)
        fun find(view: View): View? {
            // The search descends only into visible views whose texts include the target. A
            // matching clickable child is returned first; otherwise the view itself counts if it
            // has a click listener, and null lets the search go on among the siblings.
            if (view.visibility != View.VISIBLE || text !in AuthKit.texts(view)) return null
            if (view is ViewGroup) (0 until view.childCount).forEach { i -> find(view.getChildAt(i))?.let { return it } }
            return view.takeIf { it.hasOnClickListeners() }
        }
        // Fails with the text named when nothing clickable shows it.
        checkNotNull(find(root)) { "nothing to tap shows $text" }.performClick()
        AppHost.waitUntil { true }
    }

    /** The dialog fragment on screen, if any, once the app's pending work has run. */
    fun dialog(activity: FragmentActivity): DialogFragment? {
        // A wait whose condition is always true just runs pending work once.
        AppHost.waitUntil { true }
        return AuthKit.dialog(activity)
    }

    fun dialogTexts(activity: FragmentActivity): List<String> =
        dialog(activity)?.dialog?.window?.decorView?.let { AuthKit.texts(it) } ?: emptyList()

    /** The device's root state, which RootBeer would otherwise read from the host running the tests. */
    @Implements(RootBeer::class)
    class Device {
        @Implementation
        fun isRooted(): Boolean = rooted

        companion object {
            /**
             * Static state that outlives a single test, so tests set it in setUp.
             */
            var rooted = false
        }
    }
}
