package com.cylatra.easyapp.android.constant

/**
 * Four channel type codes combining MC with optional KYC and PT or SM suffixes.
 */
object PrepaidIdentifyChannelType {
    const val MC_KYC_PT = "MC_KYC_PT"
    const val MC_KYC_SM = "MC_KYC_SM"
    const val MC_PT = "MC_PT"
    const val MC_SM = "MC_SM"
}
