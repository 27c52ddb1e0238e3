/*
 * Exposes three card OCR use cases and an offline credential check to the UI as LiveData streams.
 * Each OCR method wraps its input in a Request and hands it to its use case. In init, convert
 * splits each use case's observed result into separate success, failure and loading streams, so
 * callers trigger work with a method and read the outcome from the matching streams. The offline
 * credential result instead goes into a private MutableLiveData that the use case fills, and
 * convert turns it into a Boolean stream.
 */
package com.cylatra.easyapp.android.ui.pi.ocr

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.domain.ocr.GetCardInfoUseCase
import com.cylatra.easyapp.android.domain.ocr.GetCardOcrRawResponseUseCase
import com.cylatra.easyapp.android.domain.ocr.GetFacecogkycOcrUseCase
import com.cylatra.easyapp.android.domain.pioffline.GetPiOfflineCredentialUseCase
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrRequest
import com.cylatra.easyapp.android.vo.rest.ocr.CardOcrResponse
import com.cylatra.easyapp.android.vo.rest.ocr.FacerecogKycOcrRequest
import com.cylatra.easyapp.android.vo.ui.ocr.CardOcrInfo
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class CardOcrViewModel(
    private val getCardInfoUseCase: GetCardInfoUseCase,
    private val getCardOcrRawResponseUseCase: GetCardOcrRawResponseUseCase,
    private val getFacecogkycOcrUseCase: GetFacecogkycOcrUseCase,
    private var getPiOfflineCredentialUseCase: GetPiOfflineCredentialUseCase
) : ViewModel() {
    /**
     * Result stream owned by the use case. It is read only through the convert call in init.
     */
    private val _getCardInfoResult = getCardInfoUseCase.observe()
    private val _getCardInfoSuccess = MediatorLiveData<CardOcrInfo>()
    val getCardInfoSuccess: MediatorLiveData<CardOcrInfo> get() = _getCardInfoSuccess
    private val _getCardInfoFailure = MediatorLiveData<String>()
    val getCardInfoFailure: MediatorLiveData<String> get() = _getCardInfoFailure
    /**
     * Loading carries Unit, so observers learn only that a loading state was reported, with no
     * progress value.
     */
    private val _getCardInfoLoading = MediatorLiveData<Unit>()
    val getCardInfoLoading: MediatorLiveData<Unit> get() = _getCardInfoLoading

    private val _getFacecogkycOcrResult = getFacecogkycOcrUseCase.observe()
    private val _getFacecogkycOcrSuccess = MediatorLiveData<CardOcrInfo>()
    val getFacecogkycOcrSuccess: MediatorLiveData<CardOcrInfo> get() = _getFacecogkycOcrSuccess
    private val _getFacecogkycOcrFailure = MediatorLiveData<String>()
    val getFacecogkycOcrFailure: MediatorLiveData<String> get() = _getFacecogkycOcrFailure
    private val _getFacecogkycOcrLoading = MediatorLiveData<Unit>()
    val getFacecogkycOcrLoading: MediatorLiveData<Unit> get() = _getFacecogkycOcrLoading

    private val _getCardOcrRawResponseResult = getCardOcrRawResponseUseCase.observe()
    private val _getCardOcrRawResponseSuccess = MediatorLiveData<CardOcrResponse>()
    val getCardOcrRawResponseSuccess: MediatorLiveData<CardOcrResponse> get() = _getCardOcrRawResponseSuccess
    private val _getCardOcrRawResponseFailure = MediatorLiveData<String>()
    val getCardOcrRawResponseFailure: MediatorLiveData<String> get() = _getCardOcrRawResponseFailure
    private val _getCardOcrRawResponseLoading = MediatorLiveData<Unit>()
    val getCardOcrRawResponseLoading: MediatorLiveData<Unit> get() = _getCardOcrRawResponseLoading

    /**
     * Passed to the use case as its output target. Unlike the other result streams, it is not
     * obtained from observe().
     */
    private val _getPiOfflineCredentialResult = MutableLiveData<Result<Boolean>>()

    private val _getPiOfflineCredential = MediatorLiveData<Boolean>()
    val getPiOfflineCredential get() = _getPiOfflineCredential

    /**
     * These calls run in the constructor, so every public stream is wired before any execute call
     * can post to it.
     */
    init {
        _getCardInfoResult.convert(
                _getCardInfoSuccess,
                onSuccess = { _getCardInfoSuccess.postValue(it) },
                onError = { _getCardInfoFailure.postValue(it.message ?: "") },
                onLoading = { _getCardInfoLoading.postValue(Unit) }
        )
        _getFacecogkycOcrResult.convert(
                _getFacecogkycOcrSuccess,
                onSuccess = { _getFacecogkycOcrSuccess.postValue(it) },
                onError = { _getFacecogkycOcrFailure.postValue(it.message ?: "") },
                onLoading = { _getFacecogkycOcrLoading.postValue(Unit) }
        )
        _getCardOcrRawResponseResult.convert(
            _getCardOcrRawResponseSuccess,
            onSuccess = { _getCardOcrRawResponseSuccess.postValue(it) },
            onError = { _getCardOcrRawResponseFailure.postValue(it.message) },
            onLoading = { _getCardOcrRawResponseLoading.postValue(Unit) }
        )
        // Only success is mapped here. Errors and loading from the credential check reach no
        // public stream.
        _getPiOfflineCredentialResult.convert(
                _getPiOfflineCredential,
                onSuccess = { _getPiOfflineCredential.postValue(it)}
        )
    }
    /**
     * A null image is passed on in the request unchanged. Its loading state arrives on
     * getCardInfoLoading.
     */
    fun getCardInfo(idCardImage: String?) {
        // Each OCR method here sets needFresh to true on its request.
        val request = Request(
            value = CardOcrRequest(idCardImage),
            needFresh = true
        )
        getCardInfoUseCase.execute(request)
    }

    /**
     * The three extra fields are passed by name into FacerecogKycOcrRequest, and any of them may
     * be null. The outcome arrives on the getFacecogkycOcr streams.
     */
    fun getFacecogkycOcr(idCardImage: String?, simSerialNo: String?, cardType: String?, ocrTransactionId: String?) {
        val request = Request(
            value = FacerecogKycOcrRequest(idCardImage, simSerialNo = simSerialNo, cardType = cardType, ocrTransactionId = ocrTransactionId),
            needFresh = true
        )
        getFacecogkycOcrUseCase.execute(request)
    }

    /**
     * Builds the same CardOcrRequest as getCardInfo. It differs only in the use case it runs and
     * in the streams that receive the result, which is the raw CardOcrResponse.
     */
    fun getCardOcrRawresponse(idCardImage: String?) {
        val request = Request(
            value = CardOcrRequest(idCardImage),
            needFresh = true
        )
        getCardOcrRawResponseUseCase.execute(request)
    }

    fun clearCardInfo() {
        // Clears by posting an empty CardOcrInfo rather than null, so observers of
        // getCardInfoSuccess get a value they must treat as blank. Because postValue delivers
        // later on the main thread, a success posted just before may be replaced before observers
        // see it.
        _getCardInfoSuccess.postValue(CardOcrInfo())
    }

    /**
     * Invokes the use case as a function with Unit input. Its Result lands in
     * _getPiOfflineCredentialResult and, on success, the Boolean reaches getPiOfflineCredential.
     */
    fun getPiOfflineCredential() {
        getPiOfflineCredentialUseCase(Unit, result = _getPiOfflineCredentialResult)
    }

}
