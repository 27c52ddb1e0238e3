package com.cylatra.easyapp.android.ui.newregister.pooling.vo

/**
 * The type value is one of ItemType's codes and tells the adapter which row kind an item is.
 */
abstract class BaseItem(val type: Int)
