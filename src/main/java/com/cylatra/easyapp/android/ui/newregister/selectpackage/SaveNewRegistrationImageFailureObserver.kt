/*
 * Observer for image-save failure messages that ignores each message it receives.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import androidx.lifecycle.Observer

object SaveNewRegistrationImageFailureObserver : Observer<String> {
    override fun onChanged(errorMessage: String?) {}
}
