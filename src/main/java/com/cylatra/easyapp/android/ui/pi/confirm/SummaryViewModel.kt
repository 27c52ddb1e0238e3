/*
 * Turns screen requests into domain use-case calls and republishes each use case's outcome as
 * read-only LiveData for the view to observe. Nine use cases expose a result stream through
 * observe(), which is read once at construction. In init, each of those streams is split into
 * separate success, failure and loading streams. For the other three use cases, the view model
 * owns a MutableLiveData of Result and hands it to the use case on every invoke; only a success
 * stream is derived from it. The public methods build a request from their arguments and return
 * nothing, so answers reach the view only through these streams, except getSimBarcode, which reads
 * stored data synchronously.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.db.hawk.PiSimBarcodePreference
import com.cylatra.easyapp.android.domain.pi.ActivateFirstTimeUseCase
import com.cylatra.easyapp.android.domain.pi.GetAllProvinceUseCase
import com.cylatra.easyapp.android.domain.pi.GetSimProfileUseCase
import com.cylatra.easyapp.android.domain.pi.GetSimTypeUseCase
import com.cylatra.easyapp.android.domain.pi.GetTopUpUrlUseCase
import com.cylatra.easyapp.android.domain.pi.GetVasPackageUrlUseCase
import com.cylatra.easyapp.android.domain.pi.GetZipCodeListUseCase
import com.cylatra.easyapp.android.domain.pi.IsSimPrepaidUseCase
import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyAndActivateUseCase
import com.cylatra.easyapp.android.domain.pi.PrepaidIdentifyUseCase
import com.cylatra.easyapp.android.domain.pi.SaveImageFaceRecognizeUseCase
import com.cylatra.easyapp.android.domain.pioffline.PrepaidIdentifyOfflineUseCase
import com.cylatra.easyapp.android.extension.convertFirstTwoNumbersMobileNumber
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.location.Province
import com.cylatra.easyapp.android.vo.rest.menu.Redirect
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeData
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeRequest
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentify.PrepaidIdentifyRequest
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.ActivateRequestData
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.PrepaidIdentifyAndActivateRequest
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogData
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogRequest
import com.cylatra.easyapp.android.vo.rest.pi.zipcode.GetZipCodeRequest
import com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify.AddressItemPrepaididentifyData
import com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify.CustomerItemPrepaididentifyData
import com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify.PrepaidIdentifyOfflineRequest
import com.cylatra.easyapp.android.vo.rest.pioffline.prepaididentify.ZipcodeItemData
import com.cylatra.easyapp.android.vo.ui.pi.barcode.ScanBarcodeResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.PrepaidIdentifyOfflineResult
import com.cylatra.easyapp.android.vo.ui.pi.prepaididentity.PrepaidIdentifyResult
import com.cylatra.easyapp.android.vo.ui.pi.simprofile.SimStatusResult
import com.cylatra.easyapp.android.vo.ui.pi.simtype.SimTypeResult
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

class SummaryViewModel(
        private val getSimProfileUseCase: GetSimProfileUseCase,
        private val getSimTypeUseCase: GetSimTypeUseCase,
        private val getAllProvinceUseCase: GetAllProvinceUseCase,
        private val queryZipCodeListUseCase: GetZipCodeListUseCase,
        private val activateFirstTimeUseCase: ActivateFirstTimeUseCase,
        private val prepaidIdentifyUseCase: PrepaidIdentifyUseCase,
        private val prepaidIdentifyAndActivateUseCase: PrepaidIdentifyAndActivateUseCase,
        private val prepaidIdentifyOfflineUseCase: PrepaidIdentifyOfflineUseCase,
        private val saveImageFaceRecognizeUseCase: SaveImageFaceRecognizeUseCase,
        private val isSimPrepaidUseCase: IsSimPrepaidUseCase,
        private val getTopUpUrlUseCase: GetTopUpUrlUseCase,
        private val getVasPackageUrlUseCase: GetVasPackageUrlUseCase,
        private val piSimBarcodePreference: PiSimBarcodePreference,
        private val tokenManager: TokenManager
) : ViewModel() {

    /**
     * Taken from the use case once, when the property is initialized. Because properties
     * initialize in declaration order before init runs, this stream already exists when init hands
     * it to convert with the three callbacks below.
     */
    private val _getSimProfileResult = getSimProfileUseCase.observe()
    /**
     * The success mediator is the one passed as the first argument to convert in init. The failure
     * and loading mediators are only written through postValue from the callbacks.
     */
    private val _getSimProfileSuccess = MediatorLiveData<SimStatusResult>()
    private val _getSimProfileFailure = MediatorLiveData<String>()
    /**
     * Carries Unit, so it signals that loading happened and has no payload. LiveData dispatches
     * every set value even when it equals the last one, but values posted in quick succession
     * before the main thread runs may reach observers as a single update.
     */
    private val _getSimProfileLoading = MediatorLiveData<Unit>()
    /**
     * The public getters expose the mediators typed as LiveData, so the view can observe them but
     * cannot post to them. The same pattern repeats for every stream below.
     */
    val getSimProfileSuccess: LiveData<SimStatusResult>
        get() = _getSimProfileSuccess
    val getSimProfileFailure: LiveData<String>
        get() = _getSimProfileFailure
    val getSimProfileLoading: LiveData<Unit>
        get() = _getSimProfileLoading

    private val _getSimTypeResult = getSimTypeUseCase.observe()
    private val _getSimTypeSuccess = MediatorLiveData<SimTypeResult>()
    private val _getSimTypeFailure = MediatorLiveData<String>()
    private val _getSimTypeLoading = MediatorLiveData<Unit>()
    val getSimTypeSuccess: LiveData<SimTypeResult>
        get() = _getSimTypeSuccess
    val getSimTypeFailure: LiveData<String>
        get() = _getSimTypeFailure
    val getSimTypeLoading: LiveData<Unit>
        get() = _getSimTypeLoading

    private val _getAllProvinceResult = getAllProvinceUseCase.observe()
    private val _getAllProvinceSuccess = MediatorLiveData<List<Province>>()
    private val _getAllProvinceFailure = MediatorLiveData<String>()
    private val _getAllProvinceLoading = MediatorLiveData<Unit>()
    val getAllProvinceSuccess: LiveData<List<Province>>
        get() = _getAllProvinceSuccess
    val getAllProvinceFailure: LiveData<String>
        get() = _getAllProvinceFailure
    val getAllProvinceLoading: LiveData<Unit>
        get() = _getAllProvinceLoading

    private val _queryZipCodeResult = queryZipCodeListUseCase.observe()
    private val _queryZipCodeSuccess = MediatorLiveData<List<String>>()
    private val _queryZipCodeFailure = MediatorLiveData<String>()
    private val _queryZipCodeLoading = MediatorLiveData<Unit>()
    val queryZipCodeSuccess: LiveData<List<String>>
        get() = _queryZipCodeSuccess
    val queryZipCodeFailure: LiveData<String>
        get() = _queryZipCodeFailure
    val queryZipCodeLoading: LiveData<Unit>
        get() = _queryZipCodeLoading

    /**
     * Same success, failure and loading split as above, with the success payload typed as
     * ActivateFirstTimeData.
     */
    private val _activateFirstTimeResult = activateFirstTimeUseCase.observe()
    private val _activateFirstTimeSuccess = MediatorLiveData<ActivateFirstTimeData>()
    private val _activateFirstTimeFailure = MediatorLiveData<String>()
    private val _activateFirstTimeLoading = MediatorLiveData<Unit>()
    val activateFirstTimeSuccess: LiveData<ActivateFirstTimeData>
        get() = _activateFirstTimeSuccess
    val activateFirstTimeFailure: LiveData<String>
        get() = _activateFirstTimeFailure
    val activateFirstTimeLoading: LiveData<Unit>
        get() = _activateFirstTimeLoading

    private val _prepaidIdentifyResult = prepaidIdentifyUseCase.observe()
    private val _prepaidIdentifySuccess = MediatorLiveData<PrepaidIdentifyResult>()
    private val _prepaidIdentifyFailure = MediatorLiveData<String>()
    private val _prepaidIdentifyLoading = MediatorLiveData<Unit>()
    val prepaidIdentifySuccess: LiveData<PrepaidIdentifyResult>
        get() = _prepaidIdentifySuccess
    val prepaidIdentifyFailure: LiveData<String>
        get() = _prepaidIdentifyFailure
    val prepaidIdentifyLoading: LiveData<Unit>
        get() = _prepaidIdentifyLoading

    /**
     * Shares the PrepaidIdentifyResult success type with the plain identify streams, but the two
     * are kept apart. A view observing one does not receive results of the other.
     */
    private val _prepaidIdentifyAndActivateResult = prepaidIdentifyAndActivateUseCase.observe()
    private val _prepaidIdentifyAndActivateSuccess = MediatorLiveData<PrepaidIdentifyResult>()
    private val _prepaidIdentifyAndActivateFailure = MediatorLiveData<String>()
    private val _prepaidIdentifyAndActivateLoading = MediatorLiveData<Unit>()
    val prepaidIdentifyAndActivateSuccess: LiveData<PrepaidIdentifyResult>
        get() = _prepaidIdentifyAndActivateSuccess
    val prepaidIdentifyAndActivateFailure: LiveData<String>
        get() = _prepaidIdentifyAndActivateFailure
    val prepaidIdentifyAndActivateLoading: LiveData<Unit>
        get() = _prepaidIdentifyAndActivateLoading

    private val _prepaidIdentifyOfflineResult = prepaidIdentifyOfflineUseCase.observe()
    private val _prepaidIdentifyOfflineSuccess = MediatorLiveData<PrepaidIdentifyOfflineResult>()
    private val _prepaidIdentifyOfflineFailure = MediatorLiveData<String>()
    private val _prepaidIdentifyOfflineLoading = MediatorLiveData<Unit>()
    val prepaidIdentifyOfflineSuccess: LiveData<PrepaidIdentifyOfflineResult>
        get() = _prepaidIdentifyOfflineSuccess
    val prepaidIdentifyOfflineFailure: LiveData<String>
        get() = _prepaidIdentifyOfflineFailure
    val prepaidIdentifyOfflineLoading: LiveData<Unit>
        get() = _prepaidIdentifyOfflineLoading

    private val _saveImageFaceRecogResult = saveImageFaceRecognizeUseCase.observe()
    private val _saveImageFaceRecogSuccess = MediatorLiveData<SaveImageFaceRecogData>()
    private val _saveImageFaceRecogFailure = MediatorLiveData<String>()
    private val _saveImageFaceRecogLoading = MediatorLiveData<Unit>()
    val saveImageFaceRecognizeSuccess: LiveData<SaveImageFaceRecogData>
        get() = _saveImageFaceRecogSuccess
    val saveImageFaceRecognizeFailure: LiveData<String>
        get() = _saveImageFaceRecogFailure
    val saveImageFaceRecognizeLoading: LiveData<Unit>
        get() = _saveImageFaceRecogLoading

    /**
     * This holder is passed to isSimPrepaidUseCase on every isSimPrePaid call, so each call writes
     * into the same object. Only init reads it, through convert.
     */
    private val _isSimPrePaidResult = MutableLiveData<Result<Boolean>>()
    private val _isSimPrePaid = MediatorLiveData<Boolean>()
    val isSimPrepaid: LiveData<Boolean>
        get() = _isSimPrePaid

    /**
     * Like the SIM-type holder, this one is reused on every getTopUpUrl call and is never exposed
     * directly.
     */
    private val _getTopUpUrlResult = MutableLiveData<Result<Redirect>>()
    private val _getTopUpUrl = MediatorLiveData<Redirect>()
    val getTopUpUrl: LiveData<Redirect>
        get() = _getTopUpUrl

    private val _getVasPackageUrlResult = MutableLiveData<Result<Redirect>>()
    private val _getVasPackageUrl = MediatorLiveData<Redirect>()
    val getVasPackageUrl: LiveData<Redirect>
        get() = _getVasPackageUrl

    /**
     * All wiring happens here, during construction, before any public method can be called. Once a
     * view observes the public streams, results of calls made through this view model reach those
     * streams.
     */
    init {
        _getSimProfileResult.convert(
                _getSimProfileSuccess,
                {
                    _getSimProfileSuccess.postValue(it)
                },
                {
                    // A failure without a message is posted as an empty string, so observers must
                    // treat "" as a real failure and not as the absence of one.
                    _getSimProfileFailure.postValue(it.message ?: "")
                },
                {
                    // The loading callback posts the same Unit every time; observers cannot tell
                    // one loading phase from another by value.
                    _getSimProfileLoading.postValue(Unit)
                }
        )
        _getSimTypeResult.convert(
                _getSimTypeSuccess,
                {
                    _getSimTypeSuccess.postValue(it)
                },
                {
                    _getSimTypeFailure.postValue(it.message ?: "")
                },
                {
                    _getSimTypeLoading.postValue(Unit)
                }
        )
        _getAllProvinceResult.convert(
                _getAllProvinceSuccess,
                {
                    _getAllProvinceSuccess.postValue(it)
                },
                {
                    _getAllProvinceFailure.postValue(it.message ?: "")
                },
                {
                    _getAllProvinceLoading.postValue(Unit)
                }
        )
        _queryZipCodeResult.convert(
                _queryZipCodeSuccess,
                {
                    _queryZipCodeSuccess.postValue(it)
                },
                {
                    _queryZipCodeFailure.postValue(it.message ?: "")
                },
                {
                    _queryZipCodeLoading.postValue(Unit)
                }
        )
        _activateFirstTimeResult.convert(
                _activateFirstTimeSuccess,
                {
                    _activateFirstTimeSuccess.postValue(it)
                },
                {
                    _activateFirstTimeFailure.postValue(it.message ?: "")
                },
                {
                    _activateFirstTimeLoading.postValue(Unit)
                }
        )
        _prepaidIdentifyResult.convert(
                _prepaidIdentifySuccess,
                {
                    _prepaidIdentifySuccess.postValue(it)
                },
                {
                    _prepaidIdentifyFailure.postValue(it.message ?: "")
                },
                {
                    _prepaidIdentifyLoading.postValue(Unit)
                }
        )
        _prepaidIdentifyAndActivateResult.convert(
                _prepaidIdentifyAndActivateSuccess,
                {
                    _prepaidIdentifyAndActivateSuccess.postValue(it)
                },
                {
                    _prepaidIdentifyAndActivateFailure.postValue(it.message ?: "")
                },
                {
                    _prepaidIdentifyAndActivateLoading.postValue(Unit)
                }
        )
        _prepaidIdentifyOfflineResult.convert(
                _prepaidIdentifyOfflineSuccess,
                {
                    _prepaidIdentifyOfflineSuccess.postValue(it)
                },
                {
                    _prepaidIdentifyOfflineFailure.postValue(it.message ?: "")
                },
                {
                    _prepaidIdentifyOfflineLoading.postValue(Unit)
                }
        )
        _saveImageFaceRecogResult.convert(
                _saveImageFaceRecogSuccess,
                {
                    _saveImageFaceRecogSuccess.postValue(it)
                },
                {
                    _saveImageFaceRecogFailure.postValue(it.message ?: "")
                },
                {
                    _saveImageFaceRecogLoading.postValue(Unit)
                }
        )
        // Only a success callback is given here, so these three streams have no failure or loading
        // counterpart. A failed Result produces no update on isSimPrepaid, getTopUpUrl or
        // getVasPackageUrl.
        _isSimPrePaidResult.convert(_isSimPrePaid, { it ->
            _isSimPrePaid.postValue(it)
        })
        _getTopUpUrlResult.convert(_getTopUpUrl, { it ->
            _getTopUpUrl.postValue(it)
        })
        _getVasPackageUrlResult.convert(_getVasPackageUrl, { it ->
            _getVasPackageUrl.postValue(it)
        })
    }

    /**
     * The serial number is wrapped unchanged in a Request with the flag true, as in every execute
     * call in this class. The answer arrives on getSimProfileSuccess, getSimProfileFailure or
     * getSimProfileLoading.
     */
    fun getSimProfile(simSerialNo: String) {
        getSimProfileUseCase.execute(Request(simSerialNo, true))
    }

    fun getSimType(mobileNo: String) {
        getSimTypeUseCase.execute(Request(mobileNo, true))
    }

    /**
     * Takes no input, so the request body is Unit. The province list is delivered on
     * getAllProvinceSuccess.
     */
    fun getAllProvince() {
        getAllProvinceUseCase.execute(Request(Unit, true))
    }

    /**
     * The arguments go into the body in the same order they arrive. For example,
     * queryZipCodeList("10", "a", "b") builds GetZipCodeRequest("10", "a", "b"), and the matching
     * list of strings appears on queryZipCodeSuccess.
     */
    fun queryZipCodeList(provinceId: String, amphurName: String, tumbolName: String) {
        val body = GetZipCodeRequest(provinceId, amphurName, tumbolName)
        queryZipCodeListUseCase.execute(Request(body, true))
    }

    /**
     * Result comes back as ActivateFirstTimeData on activateFirstTimeSuccess, not from this
     * method.
     */
    fun activateFirstTime(language: String, mobile: String) {
        val body = ActivateFirstTimeRequest(language, mobile)
        activateFirstTimeUseCase.execute(Request(body, true))
    }

    /**
     * zipCode is the only nullable parameter. The body is built by position, so swapping two
     * String parameters here or in PrepaidIdentifyRequest would not fail to compile but would send
     * values in the wrong fields.
     */
    fun prepaidIdentify(cardNo: String, cardType: String, mobileNo: String, userId: String, channel: String, locationCode: String, idCardImage: String, zipCode: String?) {
        val body = PrepaidIdentifyRequest(cardNo, cardType, mobileNo, userId, channel, locationCode, idCardImage, zipCode)
        prepaidIdentifyUseCase.execute(Request(body, true))
    }

    fun prepaidIdentifyAndActivate(cardNo: String?, cardType: String?, mobileNo: String?, userId: String?, channel: String?, locationCode: String?, idCardImage: String?, barcodeImage: String?, faceImage: String?, zipCode: String?, idCardResult: IdCardResult?, firstActivationFlag: Boolean?, activateRequestData: ActivateRequestData?) {
        // Built purely by position. The literal nulls fill slots that have no source in this
        // method. When idCardResult is null, every card-derived field becomes null through the
        // safe calls, while card number, images, zipCode, firstActivationFlag and
        // activateRequestData are still sent as passed. zipCode always comes from the parameter,
        // never from the card result.
        val request = PrepaidIdentifyAndActivateRequest(
                cardNo,
                cardType,
                mobileNo,
                userId,
                channel,
                locationCode,
                idCardImage,
                barcodeImage,
                faceImage,
                idCardResult?.thaiTitleName,
                idCardResult?.thaiFirstName,
                idCardResult?.thaiLastName,
                idCardResult?.birthDate,
                idCardResult?.sex,
                idCardResult?.englishFirstName,
                idCardResult?.englishLastName,
                idCardResult?.issueDate,
                idCardResult?.expireDate,
                null,
                idCardResult?.address,
                idCardResult?.moo,
                null,
                null,
                null,
                null,
                idCardResult?.soi,
                idCardResult?.thanon,
                idCardResult?.tumbol,
                idCardResult?.amphur,
                idCardResult?.province,
                zipCode,
                firstActivationFlag,
                activateRequestData
        )
        // The outcome is posted to the identify-and-activate streams, not to the plain
        // prepaidIdentify streams.
        prepaidIdentifyAndActivateUseCase.execute(Request(request, true))
    }

    fun prepaidIdentifyOffline(cardNo: String?, cardType: String?, mobileNo: String?, userId: String?, channel: String?, locationCode: String?, idCardImage: String?, barcodeImage: String?, faceImage: String?, zipCode: String?, idCardResult: IdCardResult?, extraCode: String?, currentProfileSystem: String?) {
        // The street slot takes thanon from the card result, and the zip-code item combines
        // amphur, tumbol and province from the card with the zipCode parameter. The first three
        // positions are always null here, and everything from the card is null when idCardResult
        // is null.
        val addressItemData = AddressItemPrepaididentifyData(
                null,
                null,
                null,
                idCardResult?.thanon,
                ZipcodeItemData(
                        idCardResult?.amphur,
                        idCardResult?.tumbol,
                        idCardResult?.province,
                        idCardResult?.province,
                        zipCode
                )
        )
        // Identity data combines the card number and type passed in with name, sex, birth and
        // expiry fields from the card result. locationCode is placed here as well as in the outer
        // request.
        val customerItemData = CustomerItemPrepaididentifyData(
                cardNo,
                cardType,
                idCardResult?.thaiTitleName,
                idCardResult?.thaiFirstName,
                idCardResult?.thaiLastName,
                idCardResult?.sex,
                idCardResult?.birthDate,
                idCardResult?.expireDate,
                locationCode
        )
        // A null mobileNo stays null through the safe call; otherwise the value passes through
        // convertFirstTwoNumbersMobileNumber. Only this converted value is placed in the offline
        // request; the raw mobileNo is not sent.
        val maskedMobileNo = mobileNo?.convertFirstTwoNumbersMobileNumber()
        // Besides the caller's values, the request gets the fixed string "EasyApp" and the user
        // name from tokenManager, or an empty string when none is stored. One slot is always null,
        // and the customer and address objects built above go last.
        val request = PrepaidIdentifyOfflineRequest(
                barcodeImage,
                faceImage,
                idCardImage,
                currentProfileSystem,
                maskedMobileNo,
                "EasyApp",
                tokenManager.getUserName() ?: "",
                channel,
                null,
                locationCode,
                extraCode,
                customerItemData,
                addressItemData
        )
        // The result arrives as PrepaidIdentifyOfflineResult on prepaidIdentifyOfflineSuccess,
        // separate from the online identify streams.
        prepaidIdentifyOfflineUseCase.execute(Request(request, true))
    }

    /**
     * All five arguments are non-null Strings passed to the request in the same order; same-typed
     * neighbours such as base64Card and base64Face must not be swapped. The saved data comes back
     * on saveImageFaceRecognizeSuccess.
     */
    fun saveImageFaceRecog(customerId: String, mobileNo: String, channel: String, base64Card: String, base64Face: String) {
        val request = SaveImageFaceRecogRequest(
                customerId,
                mobileNo,
                channel,
                base64Card,
                base64Face
        )
        saveImageFaceRecognizeUseCase.execute(Request(request, true))
    }

    /**
     * Unlike the execute-based methods, the use case is invoked with the private holder.
     * isSimPrepaid updates only if a successful Result is written into it.
     */
    fun isSimPrePaid(simType: String) {
        isSimPrepaidUseCase.invoke(simType, _isSimPrePaidResult)
    }

    /**
     * Writes into _getTopUpUrlResult, which init converted, so a successful Redirect appears on
     * getTopUpUrl. The VAS method below works the same way with its own holder.
     */
    fun getTopUpUrl(mobileNumber: String) {
        getTopUpUrlUseCase.invoke(mobileNumber, _getTopUpUrlResult)
    }

    fun getVasPackageUrl(mobileNumber: String) {
        getVasPackageUrlUseCase.invoke(mobileNumber, _getVasPackageUrlResult)
    }

    /**
     * The only synchronous read in the class: it returns whatever the preference holds right now,
     * which may be null, and triggers no LiveData update.
     */
    fun getSimBarcode(): ArrayList<ScanBarcodeResult>? {
        return piSimBarcodePreference.getSimBarcode()
    }

}
