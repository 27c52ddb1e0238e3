/*
 * Default notification id and display name strings.
 */
package com.cylatra.easyapp.android.constant

object NotificationType {
    const val NOTIFICATION_DEFAULT_ID = "default"
    const val NOTIFICATION_DEFAULT_NAME = "Default"
}
