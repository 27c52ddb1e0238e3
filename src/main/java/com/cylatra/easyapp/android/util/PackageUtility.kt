/*
 * Turns a list of keyed parameter groups into display package entries, one per group and in order,
 * by picking values out of each group's name/value pairs. A null input list yields an empty list,
 * and a missing key gives an empty string.
 */
package com.cylatra.easyapp.android.util

import com.cylatra.easyapp.android.vo.rest.selectpackage.SubShelfParameter
import com.cylatra.easyapp.android.vo.rest.selectpackage.SubShelfParameterItem
import com.cylatra.easyapp.android.vo.ui.selectpackage.OneLovePackage

class PackageUtility {
    fun convertToOneLovePackage(parameterList: List<SubShelfParameter>?): ArrayList<OneLovePackage> {
        val oneLovePackageList = ArrayList<OneLovePackage>()
        parameterList?.forEach { item ->
            val name = item.parameterList?.firstOrNull { it.name == "attributeName" }?.value ?: ""
            val price = item.parameterList?.firstOrNull { it.name == "attributeValue" }?.value ?: ""
            // Only the exact value "Y" marks a package as required; a missing or different value
            // gives false.
            val required = item.parameterList?.firstOrNull { it.name == "requireFlag" }?.value == "Y"
            oneLovePackageList.add(
                OneLovePackage(
                    name,
                    price,
                    required
                )
            )
        }
        return oneLovePackageList
    }
}
