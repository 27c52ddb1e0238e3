/*
 * Receives the entered text when OK is pressed and after each edit, together with the dialog's key
 * and data.
 */
package com.cylatra.easyapp.android.dialog.alert.edittext

import android.os.Bundle

import com.akexorcist.library.dialoginteractor.DialogListener

interface InputTextDialogListener : DialogListener {
    fun onClickButtonOkDialog(message: String?, key: String?, data: Bundle?)
    fun onTextChanged(message: String?, key: String?, data: Bundle?)
}
