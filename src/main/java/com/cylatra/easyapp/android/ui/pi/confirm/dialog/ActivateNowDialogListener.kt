/*
 * Callback contract for three dialog buttons, a neutral button and two option menu entries, each
 * receiving the dialog's key and data bundle.
 */
package com.cylatra.easyapp.android.ui.pi.confirm.dialog

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogListener

interface ActivateNowDialogListener : DialogListener {
    fun onNeutralButtonClick(key: String?, data: Bundle?)
    fun onFirstOptionMenuButtonClick(key: String?, data: Bundle?)
    fun onSecondOptionMenuButtonClick(key: String?, data: Bundle?)
}
