/*
 * Defines the callback that a TitleDialog's OK button fires with the dialog's key and data.
 */
package com.cylatra.easyapp.android.dialog.alert.title

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogListener

interface TitleDialogListener : DialogListener {
	fun onClickButtonOkDialog(key: String?, data: Bundle?)
}
