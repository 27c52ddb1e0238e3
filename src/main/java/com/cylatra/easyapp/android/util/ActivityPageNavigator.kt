/*
 * Maps a page key string to a screen and starts that screen from the given activity with an
 * explicit intent that carries no extras or flags. The public entry point checks for nulls, then
 * dispatches through a when block to one private launcher per screen. Nothing is stored between
 * calls.
 */
package com.cylatra.easyapp.android.util

import android.app.Activity
import android.content.Intent

import com.cylatra.easyapp.android.ui.allmenu.AllMenuActivity
import com.cylatra.easyapp.android.ui.newregister.confirm.NewRegisterVerifyIdCardActivity
import com.cylatra.easyapp.android.ui.news.CommunicationNewsActivity
import com.cylatra.easyapp.android.ui.pi.barcode.ScanSimBarcodeActivity
import com.cylatra.easyapp.android.ui.setting.SettingActivity

class ActivityPageNavigator {
    fun openActivityByType(activity: Activity?, activityPage: String?) {
        // A null activity or a null key returns before any lookup, so callers do not need to check
        // either one first.
        if (activity == null || activityPage == null) return

        // Keys are matched exactly and case-sensitively. Two keys differ from the class they open:
        // for example, "PrepaidIdentificationActivity" starts ScanSimBarcodeActivity. A key that
        // matches no branch falls through silently and nothing is launched.
        when (activityPage) {
            "NewRegisterActivity" -> openNewRegisterVerifyIdCardActivity(activity)
            "SettingActivity" -> openSettingActivity(activity)
            "AllMenuActivity" -> openAllMenuActivity(activity)
            "CommunicationNewsActivity" -> openCommunicationNewsActivity(activity)
            "PrepaidIdentificationActivity" -> openScanSimBarcodeActivity(activity)
        }
    }

    private fun openSettingActivity(activity: Activity) {
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }

    private fun openScanSimBarcodeActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ScanSimBarcodeActivity::class.java))
    }

    private fun openNewRegisterVerifyIdCardActivity(activity: Activity) {
        activity.startActivity(Intent(activity, NewRegisterVerifyIdCardActivity::class.java))
    }

    private fun openCommunicationNewsActivity(activity: Activity) {
        activity.startActivity(Intent(activity, CommunicationNewsActivity::class.java))
    }

    private fun openAllMenuActivity(activity: Activity) {
        activity.startActivity(Intent(activity, AllMenuActivity::class.java))
    }
}
