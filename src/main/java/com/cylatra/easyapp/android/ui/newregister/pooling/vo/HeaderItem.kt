/*
 * Carries no data; it only passes TYPE_HEADER to BaseItem's constructor.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.vo

class HeaderItem(
) : BaseItem(ItemType.TYPE_HEADER)
