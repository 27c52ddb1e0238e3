/*
 * Acts as a predicate over SubShelfItem that inverts the activity's isProCodeMapperMatch, so
 * passing it to filter drops every matching item.
 */
package com.cylatra.easyapp.android.ui.newregister.selectpackage

import com.cylatra.easyapp.android.vo.rest.selectpackage.MainPackageSubShelf
import com.cylatra.easyapp.android.vo.rest.selectpackage.SubShelfItem

private class ConvergentPackageFilter(
    private val convergentPackage: MainPackageSubShelf,
    private val activity: NewRegisterSelectPackageActivity
) :
    Function1<SubShelfItem, Boolean> {
    /**
     * An item that matches yields false and one that does not yields true.
     */
    override fun invoke(subShelfItem: SubShelfItem): Boolean {
        return !activity.isProCodeMapperMatch(subShelfItem)
    }
}
