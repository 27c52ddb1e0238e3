/*
 * Dialog callbacks: confirm carries the entered text plus key and data, and close carries only key
 * and data.
 */
package com.cylatra.easyapp.android.ui.pi.confirm.dialog

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogListener

interface UnverifiedIdentityDialogListener : DialogListener {
    fun onConfirmClick(pin: String?, key: String?, data: Bundle?)
    fun onCloseClick(key: String?, data: Bundle?)
}
