/*
 * Host callback for when a time-limit dialog closes itself, passing its key and data.
 */
package com.cylatra.easyapp.android.dialog.alert.timelimit

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogListener

interface TimeLimitDialogListener: DialogListener {

    fun onFinish(
        key: String?,
        data: Bundle?
    )
    
}
