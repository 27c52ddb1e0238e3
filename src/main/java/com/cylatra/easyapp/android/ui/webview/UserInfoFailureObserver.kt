/*
 * Observer of failure strings; onChanged receives each value and ignores it.
 */
package com.cylatra.easyapp.android.ui.webview

import androidx.lifecycle.Observer

internal object UserInfoFailureObserver : Observer<String> {
    override fun onChanged(t: String?) {
    }
}
