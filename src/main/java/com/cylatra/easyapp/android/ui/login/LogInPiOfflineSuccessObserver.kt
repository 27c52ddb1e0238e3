package com.cylatra.easyapp.android.ui.login

import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.vo.ui.auth.LogInResult

internal object LogInPiOfflineSuccessObserver : Observer<LogInResult?> {
    /**
     * Observing only keeps the LiveData active; every value, including null, is ignored.
     */
    override fun onChanged(result: LogInResult?) {
        // Do nothing
    }
}
