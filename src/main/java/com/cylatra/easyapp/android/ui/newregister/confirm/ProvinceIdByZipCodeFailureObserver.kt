/*
 * Receives String updates as an Observer and ignores every one of them.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.Observer

internal object ProvinceIdByZipCodeFailureObserver : Observer<String> {
    override fun onChanged(it: String?) {

    }
}
