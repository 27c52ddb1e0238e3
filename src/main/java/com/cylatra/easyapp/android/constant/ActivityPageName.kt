/*
 * Screen-name strings identifying activities; each is an activity's simple class name as text, so
 * a class rename must update it.
 */
package com.cylatra.easyapp.android.constant

object ActivityPageName {
    const val ACTIVITY_FIBRE = "FibreMenuActivity"
    const val ACTIVITY_NEW_REGISTER = "NewRegisterActivity"
    const val ACTIVITY_COMMUNICATION_NEWS = "CommunicationNewsActivity"
    const val ACTIVITY_PREPAID_IDENTITY = "PrepaidIdentificationActivity"
    const val ACTIVITY_ALL_MENU = "AllMenuActivity"
    const val ACTIVITY_SETTING = "SettingActivity"
}
