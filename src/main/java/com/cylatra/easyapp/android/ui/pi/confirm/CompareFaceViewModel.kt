/*
 * Runs face comparison through three use cases and exposes each outcome as separate success,
 * failure and loading streams. compareFace picks the ID request or the non-ID request depending on
 * whether a card number is present. Both online use cases feed the same compareFace outputs. The
 * offline use case has its own set of three outputs. Every request sets needFresh to true. The
 * clear methods post an all-null result into the success streams.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.pi.CompareFaceNonIdUseCase
import com.cylatra.easyapp.android.domain.pi.CompareFaceUseCase
import com.cylatra.easyapp.android.domain.pioffline.CompareFacePiOfflineUseCase
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceNonIdRequest
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceOfflineRequest
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceRequest
import com.cylatra.easyapp.android.vo.ui.pi.compareface.MatchingFaceResult
import com.cylatra.library.boilerx.domain.core.convert

class CompareFaceViewModel(private val compareFaceUseCase: CompareFaceUseCase,
                           private val compareFacePiOfflineUseCase: CompareFacePiOfflineUseCase,
                           private val compareFaceNonIdUseCase: CompareFaceNonIdUseCase) : ViewModel() {

    /**
     * Each use case's own result stream is held here so that init can connect it to the public
     * outputs.
     */
    private val _compareFaceResult = compareFaceUseCase.observe()
    private val _compareFaceSuccess = MediatorLiveData<MatchingFaceResult>()
    val compareFaceSuccess : LiveData<MatchingFaceResult> = _compareFaceSuccess

    private val _compareFaceFailure = MediatorLiveData<String>()
    val compareFaceFailure = _compareFaceFailure

    private val _compareFaceLoading = MediatorLiveData<Unit>()
    val compareFaceLoading = _compareFaceLoading

    private val _compareFaceNonIdResult = compareFaceNonIdUseCase.observe()

    private val _compareFacePiOfflineResult = compareFacePiOfflineUseCase.observe()
    private val _compareFacePiOfflineSuccess = MediatorLiveData<MatchingFaceResult>()
    val compareFacePiOfflineSuccess : LiveData<MatchingFaceResult> = _compareFacePiOfflineSuccess

    private val _compareFacePiOfflineFailure = MediatorLiveData<String>()
    val compareFacePiOfflineFailure = _compareFacePiOfflineFailure

    private val _compareFacePiOfflineLoading = MediatorLiveData<Unit>()
    val compareFacePiOfflineLoading = _compareFacePiOfflineLoading

    fun compareFace(cardImageData: String?, faceImageData: String?, idCardNo: String?) {
        // Both null and an empty string select the non-ID request. For example, "" drops the card
        // number, while any non-empty number is sent in CompareFaceRequest.
        if (idCardNo.isNullOrEmpty()) {
            compareFaceNonIdUseCase.execute(
                parameters = Request(
                    CompareFaceNonIdRequest(cardImageData, faceImageData, "EasyApp"),
                    needFresh = true
                )
            )
        } else {
            compareFaceUseCase.execute(
                parameters = Request(
                    CompareFaceRequest(cardImageData, faceImageData, idCardNo, "EasyApp"),
                    needFresh = true
                )
            )
        }
    }

    /**
     * Sends only the two images, with no card number, so this path has no ID versus non-ID branch.
     */
    fun compareFacePiOffline(cardImageData: String?, faceImageData: String?) {
        compareFacePiOfflineUseCase.execute(
            parameters = Request(
                CompareFaceOfflineRequest(cardImageData, faceImageData),
                needFresh = true
            )
        )
    }

    init {
        // If an error has no message, it becomes an empty string, so failure observers always
        // receive a String.
        _compareFaceResult.convert(_compareFaceSuccess, { result ->
            _compareFaceSuccess.postValue(result)
        }, { error ->
            _compareFaceFailure.postValue(error.message ?: "")
        }) {
            _compareFaceLoading.postValue(Unit)
        }

        // Non-ID results go into the same success, failure and loading streams as ID results, so
        // observers cannot tell which request produced them.
        _compareFaceNonIdResult.convert(_compareFaceSuccess, { result ->
            _compareFaceSuccess.postValue(result)
        }, { error ->
            _compareFaceFailure.postValue(error.message ?: "")
        }) {
            _compareFaceLoading.postValue(Unit)
        }

        // Offline results go only to the offline streams, so they never reach observers of the
        // online outputs.
        _compareFacePiOfflineResult.convert(_compareFacePiOfflineSuccess, { result ->
            _compareFacePiOfflineSuccess.postValue(result)
        }, { error ->
            _compareFacePiOfflineFailure.postValue(error.message ?: "")
        }) {
            _compareFacePiOfflineLoading.postValue(Unit)
        }
    }

    /**
     * Observers of compareFaceSuccess receive this null-filled result like any real one, so they
     * must handle null fields. The failure and loading streams are not reset.
     */
    fun clearComapreFaceResult() {
        _compareFaceSuccess.postValue(MatchingFaceResult(null, null))
    }

    /**
     * Resets only the offline success stream; the online streams keep their last values.
     */
    fun clearComapreFacePiOfflineResult() {
        _compareFacePiOfflineSuccess.postValue(MatchingFaceResult(null, null))
    }
}
