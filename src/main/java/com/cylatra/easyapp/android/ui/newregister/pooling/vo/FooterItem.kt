/*
 * Carries no data; it only passes TYPE_FOOTER to BaseItem's constructor.
 */
package com.cylatra.easyapp.android.ui.newregister.pooling.vo

class FooterItem(
) : BaseItem(ItemType.TYPE_FOOTER)
