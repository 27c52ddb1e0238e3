/*
 * Supplies CardOcrViewModel to ViewModelProvider and keeps one instance in a process-wide map, so
 * every later request gets that same object. create checks the map under a fixed key and builds
 * the view model from the four use cases only when the key is absent. It stores the new instance
 * with addViewModel and reads it back with getViewModel. Any other requested class ends in
 * IllegalArgumentException.
 */
package com.cylatra.easyapp.android.ui.core.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cylatra.easyapp.android.domain.ocr.GetCardInfoUseCase
import com.cylatra.easyapp.android.domain.ocr.GetCardOcrRawResponseUseCase
import com.cylatra.easyapp.android.domain.ocr.GetFacecogkycOcrUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.ui.pi.ocr.CardOcrViewModel

import timber.log.Timber

class CardOcrViewModelFactory(
    private val getCardInfoUseCase: GetCardInfoUseCase,
    private val getCardOcrRawResponseUseCase: GetCardOcrRawResponseUseCase,
    private val getFacecogkycOcrUseCase: GetFacecogkycOcrUseCase,
    private var getPiOfflineCredentialUseCase: GetPiOfflineCredentialUseCase
) : ViewModelProvider.Factory {

    /**
     * Once an entry exists, use cases given to later factory instances are ignored, because the
     * stored view model is returned instead.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CardOcrViewModel::class.java)) {
            return if (hashMapViewModel.containsKey("cardOcrViewModel")) {
                Timber.i("DEBUG_FACTORY: contain view model")
                CardOcrViewModelFactory.getViewModel("cardOcrViewModel") as T
            } else {
                Timber.i("DEBUG_FACTORY: create new view model")
                CardOcrViewModelFactory.addViewModel(
                    "cardOcrViewModel", CardOcrViewModel(
                        getCardInfoUseCase,
                        getCardOcrRawResponseUseCase,
                        getFacecogkycOcrUseCase,
                        getPiOfflineCredentialUseCase
                    )
                )
                // Reading back from the map after adding means both branches return the stored
                // instance rather than a local one.
                CardOcrViewModelFactory.getViewModel("cardOcrViewModel") as T
            }
        }
        // Reached only when modelClass is not a supertype of CardOcrViewModel; isAssignableFrom
        // also accepts ViewModel itself, so asking for ViewModel returns this instance.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    companion object {
        // Shared by all factory instances, so the same view model is handed out again
        val hashMapViewModel = HashMap<String, ViewModel>()
        /**
         * Overwrites any entry already under key, so later create calls return the replacement.
         */
        fun addViewModel(key: String, viewModel: ViewModel) {
            hashMapViewModel[key] = viewModel
        }

        /**
         * Returns null for an absent key; create checks containsKey before calling this.
         */
        fun getViewModel(key: String): ViewModel? {
            return hashMapViewModel[key]
        }
    }
}
