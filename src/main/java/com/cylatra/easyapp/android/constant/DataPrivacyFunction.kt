/*
 * Function labels in the form New Register/<step>, with Thai step names.
 */
package com.cylatra.easyapp.android.constant

object DataPrivacyFunction {
    const val NEW_REGISTER_SELECT_BILL = "New Register/เลือกรวมบิล"
    const val NEW_REGISTER_SUMMARY = "New Register/สรุปและยืนยัน"
    const val NEW_REGISTER_RESULT_INFO = "New Register/สรุปรายละเอียด"
}
