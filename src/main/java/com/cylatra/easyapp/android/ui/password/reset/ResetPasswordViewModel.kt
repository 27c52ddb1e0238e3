/*
 * Holds no state or logic; ResetPasswordActivity obtains it through Koin.
 */
package com.cylatra.easyapp.android.ui.password.reset

import androidx.lifecycle.ViewModel

class ResetPasswordViewModel : ViewModel() {
}
