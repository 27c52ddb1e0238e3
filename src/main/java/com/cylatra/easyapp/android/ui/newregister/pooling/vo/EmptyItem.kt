/*
 * Carries no data; it only passes TYPE_EMPTY to BaseItem's constructor.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.vo

class EmptyItem(
) : BaseItem(ItemType.TYPE_EMPTY)
