/*
 * Callback interface the alert dialog invokes when OK is pressed, passing its key and data.
 */
package com.cylatra.easyapp.android.dialog.alert

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogListener

interface AlertMessageDialogListener : DialogListener {
    fun onClickButtonOkDialog(key: String?, data: Bundle?)
}
