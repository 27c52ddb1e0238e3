/*
 * Callback the list dialog invokes with the picked string, key and data.
 */
package com.cylatra.easyapp.android.dialog.alert.list

import android.os.Bundle

import com.akexorcist.library.dialoginteractor.DialogListener

interface ListDialogListener : DialogListener {
    fun onItemSelected(selectedItem: String?, key: String?, data: Bundle?)
}
