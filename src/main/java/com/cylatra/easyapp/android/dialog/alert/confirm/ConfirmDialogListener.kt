/*
 * Receives the confirm dialog's button presses, each with the key and data given when the dialog
 * was built.
 */
package com.cylatra.easyapp.android.dialog.alert.confirm

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogListener

interface ConfirmDialogListener : DialogListener {
    fun onConfirmButtonClick(key: String?, data: Bundle?)
    fun onCancelButtonClick(key: String?, data: Bundle?)
}
