/*
 * Mutable row data; the adapter flips isOn in place.
 */
package com.cylatra.easyapp.android.ui.buildconfig.adapter

data class BuildConfigItem(var title: String, var endpoint: String, var isOn: Boolean)
