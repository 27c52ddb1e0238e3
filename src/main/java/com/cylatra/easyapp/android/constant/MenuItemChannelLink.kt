/*
 * Channel link names distinguishing menu items of this app from another channel.
 */
package com.cylatra.easyapp.android.constant

object MenuItemChannelLink {
    const val EASYAPP = "EasyApp"
    const val ARS = "ARSonline"
}
