/*
 * Holds the PIN code and two independent switches, PIN enabled and touch ID enabled, in the shared
 * BasePreference store. Each value has its own key, so saving or clearing one never touches the
 * others. Clearing the PIN code leaves the enabled flag as it was.
 */
package com.cylatra.easyapp.android.db.hawk

import com.cylatra.easyapp.android.db.hawk.base.BasePreference

class PassCodePreference(
    private val security: BasePreference
) {

    fun savePinCode(code: String) {
        security.putString(KEY_PIN_CODE, code)
    }

    fun savePinEnable(isEnable: Boolean) {
        security.putBoolean(KEY_IS_PIN_ENABLE, isEnable)
    }

    fun saveTouchIdEnable(isEnable: Boolean) {
        security.putBoolean(KEY_IS_TOUCH_ID_ENABLE, isEnable)
    }

    /**
     * Null when no PIN was saved or it was cleared.
     */
    fun getPinCode(): String? {
        return security.getString(KEY_PIN_CODE, null)
    }

    /**
     * Both flags read false when never saved or after clearing, so clearing one has the same
     * effect as saving false.
     */
    fun getIsPinEnable(): Boolean {
        return security.getBoolean(KEY_IS_PIN_ENABLE, false)
    }

    fun getIsTouchIdEnable(): Boolean {
        return security.getBoolean(KEY_IS_TOUCH_ID_ENABLE, false)
    }

    fun clearPinCode() {
        security.remove(KEY_PIN_CODE)
    }

    fun clearIsPinEnable() {
        security.remove(KEY_IS_PIN_ENABLE)
    }

    fun clearIsTouchIdEnable() {
        security.remove(KEY_IS_TOUCH_ID_ENABLE)
    }

    companion object {
        const val KEY_PIN_CODE =
            "com.cylatra.easyapp.android.db.hawk.pass_code_manager.pin_code"
        const val KEY_IS_PIN_ENABLE =
            "com.cylatra.easyapp.android.db.hawk.pass_code_manager.is_pin_enable"
        const val KEY_IS_TOUCH_ID_ENABLE =
            "com.cylatra.easyapp.android.db.hawk.pass_code_manager.is_touch_id_enable"
    }
}
