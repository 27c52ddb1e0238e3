/*
 * Declares an empty ViewModel for the change-password screen, holding no state.
 */
package com.cylatra.easyapp.android.ui.password.change

import androidx.lifecycle.ViewModel

class ChangePasswordViewModel : ViewModel()
