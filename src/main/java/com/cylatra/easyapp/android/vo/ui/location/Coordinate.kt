/*
 * Mutable data class pairing nullable latitude and longitude, both stored as strings.
 */
package com.cylatra.easyapp.android.vo.ui.location

data class Coordinate(
    var latitude: String?,
    var longitude: String?
) {

}
