/*
 * Supplies CompareFaceViewModel to ViewModelProvider, built from three face-comparison use cases,
 * and caches it in a companion map that outlives any single factory. create looks up a fixed key
 * and constructs and stores the view model only on the first request. It then returns whatever the
 * map holds, so all callers share one instance until the entry is replaced. Requests for other
 * classes throw IllegalArgumentException.
 */
package com.cylatra.easyapp.android.ui.core.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cylatra.easyapp.android.domain.pi.CompareFaceNonIdUseCase
import com.cylatra.easyapp.android.domain.pi.CompareFaceUseCase
import com.cylatra.easyapp.android.domain.pioffline.CompareFacePiOfflineUseCase
import com.cylatra.easyapp.android.ui.pi.confirm.CompareFaceViewModel

import timber.log.Timber

class CompareFaceViewModelFactory(
    private val compareFaceUseCase: CompareFaceUseCase,
    private val compareFacePiOfflineUseCase: CompareFacePiOfflineUseCase,
    private val compareFaceNonIdUseCase: CompareFaceNonIdUseCase
) : ViewModelProvider.Factory {

    private var viewModel: CompareFaceViewModel? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CompareFaceViewModel::class.java)) {
            // This map is separate from the one in CardOcrViewModelFactory, so the two factories
            // never see each other's entries.
            return if (hashMapViewModel.containsKey("compareFaceViewModel")) {
                Timber.i("DEBUG_FACTORY: contain view model")
                CompareFaceViewModelFactory.getViewModel("compareFaceViewModel") as T
            } else {
                Timber.i("DEBUG_FACTORY: create new view model")
                CompareFaceViewModelFactory.addViewModel(
                    "compareFaceViewModel",
                    CompareFaceViewModel(
                        compareFaceUseCase,
                        compareFacePiOfflineUseCase,
                        compareFaceNonIdUseCase
                    )
                )
                // Returning the map's entry keeps the result identical to what the first branch
                // hands out on the next call.
                CompareFaceViewModelFactory.getViewModel("compareFaceViewModel") as T
            }
        }
        // Also not reached for ViewModel itself, since ViewModel is assignable from
        // CompareFaceViewModel.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    companion object {
        // Shared by all factory instances, so the same view model is handed out again
        val hashMapViewModel = HashMap<String, ViewModel>()
        /**
         * Replaces any existing entry, so a later create returns the new instance.
         */
        fun addViewModel(key: String, viewModel: ViewModel) {
            hashMapViewModel[key] = viewModel
        }

        fun getViewModel(key: String): ViewModel? {
            return hashMapViewModel[key]
        }
    }
}
