/*
 * Fragment base that looks up ViewModels scoped either to the fragment itself or to a given
 * activity.
 */
package com.cylatra.easyapp.android.ui.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.cylatra.library.android.kotlin.mvvm.view.fragment.CylatraFragment

abstract class EasyAppFragment : CylatraFragment() {
    fun <VM : ViewModel> bindViewModel(cls: Class<VM>): VM = ViewModelProviders.of(this).get(cls)
    /**
     * With activity scope, every fragment of that activity asking for cls gets the same instance,
     * so they share its state.
     */
    fun <VM : ViewModel> bindSharedViewModel(activity: FragmentActivity, cls: Class<VM>): VM = ViewModelProviders.of(activity).get(cls)
}
