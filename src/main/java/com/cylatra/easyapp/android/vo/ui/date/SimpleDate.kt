/*
 * Mutable data class holding date, month and year as plain Int fields.
 */
package com.cylatra.easyapp.android.vo.ui.date

data class SimpleDate(
    var date: Int,
    var month: Int,
    var year: Int
) {

}
