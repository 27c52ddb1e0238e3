/*
 * Common base for dropdown list entries, tagging each with a DropdownType code.
 */
package com.cylatra.easyapp.android.widget.dropdown.vo

internal abstract class BaseItem(val type: Int)
