/*
 * Mutable data class wrapping a single non-null Coordinate in its coordinate field.
 */
package com.cylatra.easyapp.android.vo.ui.location

data class JsLocation(
    var coordinate: Coordinate
) {

}
