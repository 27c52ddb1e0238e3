/*
 * String keys under which values are stored and read back between screens; each sits under one
 * package-style prefix so they are unlikely to clash with others, and a sender and receiver must
 * use the same constant.
 */
package com.cylatra.easyapp.android.constant

object NewRegisterExtraName {
    /**
     * Mobile and barcode keys share the extra_barcode segment, while the next two use extra_sim.
     */
    const val EXTRA_MOBILE_NUMBER = "com.cylatra.easyapp.android.constant.new_register.extra_barcode.mobile_number"
    const val EXTRA_BARCODE_NUMBER = "com.cylatra.easyapp.android.constant.new_register.extra_barcode.barcode_number"
    const val EXTRA_HAS_MOBILE_NUMBER = "com.cylatra.easyapp.android.constant.new_register.extra_sim.has_mobile_number"
    const val EXTRA_VIEW_STATE = "com.cylatra.easyapp.android.constant.new_register.extra_sim.extra_view_state"
    const val EXTRA_SELECTED_PACKAGE = "com.cylatra.easyapp.android.constant.new_register.extra_selected_package"
    const val EXTRA_SELECTED_BILLING = "com.cylatra.easyapp.android.constant.new_register.extra_selected_billing"
    const val EXTRA_CUSTOMER_INFO = "com.cylatra.easyapp.android.constant.new_register.extra_customer_info"
    const val EXTRA_RESULT_INFO = "com.cylatra.easyapp.android.constant.new_register.extra_result_info"
    const val EXTRA_ONE_LOVE_PACKAGE = "com.cylatra.easyapp.android.constant.new_register.extra_one_love_package"
    const val EXTRA_5G_FREE_SIM_PACKAGE = "com.cylatra.easyapp.android.constant.new_register.extra_5g_free_sim_package"
    const val EXTRA_HAS_BILLING_NET_EXTREME = "com.cylatra.easyapp.android.constant.new_register.extra_has_billing_net_extreme"
    const val EXTRA_HAS_BILLING_CVG = "com.cylatra.easyapp.android.constant.new_register.extra_has_billing_cvg"
    const val EXTRA_ID_CARD_RESULT = "com.cylatra.easyapp.android.constant.new_register.extra_id_card_result"
    const val EXTRA_ID_CARD_IMAGE = "com.cylatra.easyapp.android.constant.new_register.extra_id_card_image"
    /**
     * Face image key sits under extra_camera, unlike the plain new_register keys around it.
     */
    const val EXTRA_FACE_IMAGE = "com.cylatra.easyapp.android.constant.new_register.extra_camera.face_image"
    const val EXTRA_IS_READ_CARD = "com.cylatra.easyapp.android.constant.new_register.extra_is_read_card"
    /**
     * Uses a confirm segment instead of new_register, so any reader must use this exact constant
     * rather than build the key from the common prefix.
     */
    const val EXTRA_CARD_ID = "com.cylatra.easyapp.android.constant.confirm.card_id"
    const val EXTRA_IS_PASS_COMPARE_FACE = "com.cylatra.easyapp.android.constant.new_register.extra_is_pass_compare_face"
}
