/*
 * Observer of a String LiveData whose onChanged ignores every value it receives.
 */
package com.cylatra.easyapp.android.ui.webview

import androidx.lifecycle.Observer

internal object AllMainMenuLiveDataErrorObserver : Observer<String> {
    override fun onChanged(t: String?) {
    }
}
