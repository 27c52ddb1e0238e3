/*
 * Integer view-type codes separating real dropdown items from the empty placeholder entry.
 */
package com.cylatra.easyapp.android.widget.dropdown.constant

internal object DropdownType {
    const val TYPE_DROPDOWN = 0
    const val TYPE_EMPTY = 1
}
