/*
 * Observer of Unit loading signals; each emission reaches onChanged and changes nothing.
 */
package com.cylatra.easyapp.android.ui.webview

import androidx.lifecycle.Observer

import kotlin.Unit

internal object UserInfoLoadingObserver : Observer<Unit> {
    override fun onChanged(t: Unit?) {
    }
}
