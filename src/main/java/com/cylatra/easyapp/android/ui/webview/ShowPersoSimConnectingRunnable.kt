/*
 * Creates an indeterminate ProgressDialog titled with the app name and showing the
 * easyapp_perso_sim_loading message. It stores the dialog in activity.loadingDialog and shows it;
 * touches outside the dialog do not cancel it.
 */
package com.cylatra.easyapp.android.ui.webview

import android.app.ProgressDialog

import com.cylatra.easyapp.android.R

class ShowPersoSimConnectingRunnable(private val activity: WebViewActivity) :
    Runnable {
    override fun run() {
        activity.loadingDialog = ProgressDialog(activity)
        val loadingDialog = activity.loadingDialog
        loadingDialog?.apply {
            setTitle(R.string.app_name)
            setMessage(activity.getString(R.string.easyapp_perso_sim_loading))
            setCanceledOnTouchOutside(false)
            isIndeterminate = true
            show()
        }
    }
}
