/*
 * Maps a package icon file name to a drawable resource ID. The 5G icon is white when selected and
 * green otherwise. Unknown or null names return 0, which is not a valid resource ID.
 */
package com.cylatra.easyapp.android.util.mapper

import com.cylatra.easyapp.android.R

class PackageIconMapper {
    fun getImageByPackage(iconName: String?, is5gSelected: Boolean) : Int {
        return when (iconName) {
            "p5G.jpg" -> {
                if (is5gSelected) R.drawable.easyapp_icon_package_5g_white
                else R.drawable.easyapp_icon_package_5g_green
            }
            "net_call.jpg" -> R.drawable.easyapp_icon_package_net_call
            "special.jpg" -> R.drawable.easyapp_icon_package_special
            "iswop.jpg" -> R.drawable.easyapp_icon_package_iswop
            "call.jpg" -> R.drawable.easyapp_icon_package_call
            "net.jpg" -> R.drawable.easyapp_icon_package_net
            else -> 0
        }
    }
}
