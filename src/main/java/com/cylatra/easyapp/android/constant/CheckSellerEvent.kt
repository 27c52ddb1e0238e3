/*
 * One event name string, matched exactly wherever this event is raised or handled.
 */
package com.cylatra.easyapp.android.constant

object CheckSellerEvent {
    const val EV_ASC_LIST_INFO = "evASCListInfo"
}
