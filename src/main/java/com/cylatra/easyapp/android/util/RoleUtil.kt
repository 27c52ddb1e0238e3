/*
 * Returns true only for the two role names shown, ignoring letter case.
 */
package com.cylatra.easyapp.android.util

class RoleUtil {
    fun isRoleNeedLocationCode(role: String): Boolean {
        return role.equals("Marketing", ignoreCase = true) || role.equals("Sale Promoter", ignoreCase = true)
    }
}
