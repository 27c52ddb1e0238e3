/*
 * Holds a nullable phone number and SIM type, tagged TYPE_AVAILABLE_PHONE_NUMBER for BaseItem.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.vo

class AvailablePhoneNumberItem(
    var phoneNumber: String?,
    var simType: String?
) : BaseItem(ItemType.TYPE_AVAILABLE_PHONE_NUMBER)
