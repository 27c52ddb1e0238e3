/*
 * Callback contract for the fingerprint dialog's single OK action, which passes along the dialog's
 * key and data.
 */
package com.cylatra.easyapp.android.dialog.fingerprint

import android.os.Bundle

import com.akexorcist.library.dialoginteractor.DialogListener

interface FingerprintDialogListener : DialogListener {
    fun onClickButtonOkDialog(key: String?, data: Bundle?)
}
