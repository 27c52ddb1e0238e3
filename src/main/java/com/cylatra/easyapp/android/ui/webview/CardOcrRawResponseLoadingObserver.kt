/*
 * Observer of a Unit LiveData; every emission arrives at onChanged and is ignored.
 */
package com.cylatra.easyapp.android.ui.webview

import androidx.lifecycle.Observer

import kotlin.Unit

internal object CardOcrRawResponseLoadingObserver : Observer<Unit> {
    override fun onChanged(t: Unit?) {
    }
}
