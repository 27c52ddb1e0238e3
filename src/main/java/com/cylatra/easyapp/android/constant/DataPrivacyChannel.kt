/*
 * Channel name string for data privacy use.
 */
package com.cylatra.easyapp.android.constant

object DataPrivacyChannel {
    const val MY_CHANNEL = "MyChannel"
}
