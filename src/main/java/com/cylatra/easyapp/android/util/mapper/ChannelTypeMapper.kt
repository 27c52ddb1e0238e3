/*
 * Builds the channel code from two flags. For example, a read card without face match gives
 * "MC_KYC_SM", and adding face match drops "KYC_".
 */
package com.cylatra.easyapp.android.util.mapper

class ChannelTypeMapper {


    fun mapChannelType(isReadCard: Boolean, isFaceMatch : Boolean): String {
        return if (isReadCard) {
            if (isFaceMatch) "MC_SM"
            else "MC_KYC_SM"
        } else {
            if (isFaceMatch) "MC_PT"
            else "MC_KYC_PT"
        }
    }
}
