/*
 * Bill period selectors; callers pick cycle or total by these literal values.
 */
package com.cylatra.easyapp.android.constant

object BillType {
    const val CYCLE_PERIOD = "cycle"
    const val TOTAL_PERIOD = "total"
}
