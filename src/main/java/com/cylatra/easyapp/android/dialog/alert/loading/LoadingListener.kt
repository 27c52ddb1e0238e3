/*
 * Host callback type for the loading dialog; its single method receives a key and data.
 */
package com.cylatra.easyapp.android.dialog.alert.loading

import android.os.Bundle
import com.akexorcist.library.dialoginteractor.DialogListener

interface LoadingListener: DialogListener {

    fun onLoadingSuccess(
        key: String?,
        data: Bundle?
    )
    
}
