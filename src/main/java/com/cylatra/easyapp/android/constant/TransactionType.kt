package com.cylatra.easyapp.android.constant

/**
 * Transaction type string for the new register flow.
 */
object TransactionType {
    const val NEW_REGISTER = "NewRegisterAIS"

}
