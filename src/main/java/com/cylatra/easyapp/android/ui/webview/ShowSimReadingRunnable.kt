/*
 * Builds a new ProgressDialog on each run and stores it in activity.loadingDialog. It shows the
 * dialog as indeterminate and not cancelled by outside touches, with the app name as title and the
 * SIM reading message.
 */
package com.cylatra.easyapp.android.ui.webview

import android.app.ProgressDialog

import com.cylatra.easyapp.android.R

class ShowSimReadingRunnable(private val activity: WebViewActivity) : Runnable {
    override fun run() {
        activity.loadingDialog = ProgressDialog(activity)
        val loadingDialog = activity.loadingDialog
        loadingDialog?.apply {
            setTitle(R.string.app_name)
            setMessage(activity.getString(R.string.easyapp_reading_sim_loading))
            setCanceledOnTouchOutside(false)
            isIndeterminate = true
            show()
        }
    }
}
