/*
 * Routes an incoming deep link: the intent's data URI is stored in the shared UrlSchemeDataStore,
 * then the splash screen view model checks whether an access token is still usable. A true result
 * opens MainActivity and a false one opens SplashScreenActivity, and either way this activity
 * finishes.
 */
package com.cylatra.easyapp.android.ui.urlscheme

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.helper.urlscheme.UrlSchemeDataStore
import com.cylatra.easyapp.android.ui.main.MainActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenActivity
import com.cylatra.easyapp.android.ui.splashScreen.SplashScreenViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class UrlSchemeActivity : AppCompatActivity() {
    private val splashScreenViewModel: SplashScreenViewModel by viewModel()

    private val urlSchemeDataStore: UrlSchemeDataStore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The target is stored before the token check starts, so it is already in the data store
        // when the next screen opens.
        checkUrlScheme()
        splashScreenViewModel.getAccessTokenNotExpire.observe(this, getAccessTokenNotExpireObserver)
        splashScreenViewModel.bypassWhenTokenIsAvailable()
    }

    /**
     * finish() in both branches removes this activity from the back stack, so pressing Back does
     * not return to it.
     */
    private val getAccessTokenNotExpireObserver = Observer<Boolean> { result ->
        if (result) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, SplashScreenActivity::class.java))
            finish()
        }
    }

    private fun checkUrlScheme() {
        // Writing null when the intent has no data clears any target left over from an earlier
        // launch.
        intent?.data?.let {
            urlSchemeDataStore.target = it.toString()
        } ?: run { urlSchemeDataStore.target = null }
    }
}
