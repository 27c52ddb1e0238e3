/*
 * Row kind ids for the PackageItem.Base subclasses, one per subclass; values must stay distinct so
 * each row kind stays distinguishable.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage.adapter.item.packagelist

object PackageItemType {
    const val TYPE_HEADER = 0
    const val TYPE_TITLE = 1
    const val TYPE_ITEM = 2
    const val TYPE_DETAIL = 3
    const val TYPE_PROGRESS_STATE = 4
    const val TYPE_CONFIRM = 5
    const val TYPE_TERM_CONDITION = 6
}
