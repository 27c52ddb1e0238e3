/*
 * Carries a single nullable minimum-package string; unlike its neighbours it is not Parcelable.
 */
package com.cylatra.easyapp.android.vo.ui.selectpackage

data class MinimumPackageResult(
    var minimumPackage: String?
)
