/*
 * An observer that ignores every Boolean value it receives, null included.
 */
package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer

internal object CheckTermConditionSuccessObserver : Observer<Boolean?> {
    override fun onChanged(isSuccess: Boolean?) {
        // Do nothing
    }
}
