/*
 * Base ViewModel with a helper that runs a callback for one service result code.
 */
package com.cylatra.easyapp.android.ui.core

import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.vo.rest.ErrorResult

abstract class EasyAppViewModel : ViewModel() {
    protected fun handleDefaultServiceError(errorResult: ErrorResult?, onError: () -> Unit) {
        // With a null errorResult the comparison is false, so onError runs only for a non-null
        // result whose resultCode is the string "200".
        if (errorResult?.resultCode == "200") {
            onError.invoke()
        }
    }
}
