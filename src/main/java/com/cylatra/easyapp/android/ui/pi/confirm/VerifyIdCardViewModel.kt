/*
 * Runs a set of identity and SIM checks: card image classification, ID card verification, SIM and
 * number inquiry, chip ID, laser code, death status, blacklist, mobile number limit and card type.
 * Each public method builds a request from its arguments, adding the user name from the token
 * manager or the device ID where needed, and calls execute on one use case. Each use case's
 * observe() stream is wired in init through convert into separate success, failure and loading
 * LiveData. Age and expiry checks instead pass a local MutableLiveData to the use case's invoke,
 * and that value becomes a single Boolean stream.
 */
package com.cylatra.easyapp.android.ui.pi.confirm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.pi.CheckCardCidLaserUseCase
import com.cylatra.easyapp.android.domain.pi.CheckDeathStatusUseCase
import com.cylatra.easyapp.android.domain.pi.CheckLimitMobileNumberUseCase
import com.cylatra.easyapp.android.domain.pi.ClassifyCardImageUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardExpireDateUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCardTypeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateCustomerAgeUseCase
import com.cylatra.easyapp.android.domain.pi.ValidateIdCardBlackListUseCase
import com.cylatra.easyapp.android.domain.pi.VerifyChipIdUseCase
import com.cylatra.easyapp.android.domain.pi.VerifyIdCardUseCase
import com.cylatra.easyapp.android.domain.pioffline.InquiryNumberUseCase
import com.cylatra.easyapp.android.domain.pioffline.InquirySimUseCase
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.ui.webview.device.DeviceInfoManager
import com.cylatra.easyapp.android.vo.rest.pi.blacklist.ValidateIdCardBlackListRequest
import com.cylatra.easyapp.android.vo.rest.pi.classifyimage.ClassifyCardImageRequest
import com.cylatra.easyapp.android.vo.rest.pi.mobilenumber.CheckLimitMobileNumberRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckCardCidLaserRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathResultData
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathStatusRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifyidcard.VerifyIdCardRequest
import com.cylatra.easyapp.android.vo.rest.pioffline.Inquirysim.InquirySimRequest
import com.cylatra.easyapp.android.vo.rest.pioffline.inquirynumber.InquiryNumberRequest
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeReponse
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeRequest
import com.cylatra.easyapp.android.vo.ui.pi.blacklist.BlackListResult
import com.cylatra.easyapp.android.vo.ui.pi.classifyimage.CardTypeResult
import com.cylatra.easyapp.android.vo.ui.pi.mobilenumber.MobileNumberLimitResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquiryNumberResult
import com.cylatra.easyapp.android.vo.ui.pi.offline.InquirySimResult
import com.cylatra.easyapp.android.vo.ui.pi.verifychipid.IdCardStatusResult
import com.cylatra.easyapp.android.vo.ui.pi.verifyidcard.IdCardAvailableResult
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

/**
 * All dependencies come in through the constructor: twelve use cases plus two managers. The token
 * manager supplies the user name for four requests, and the device info manager supplies only the
 * classify request ID.
 */
class VerifyIdCardViewModel(
    private val classifyCardImageUseCase: ClassifyCardImageUseCase,
    private val verifyIdCardUseCase: VerifyIdCardUseCase,
    private val inquirySimUseCase: InquirySimUseCase,
    private val inquiryNumberUseCase: InquiryNumberUseCase,
    private val verifyChipIdUseCase: VerifyChipIdUseCase,
    private val checkCardCidLaserUseCase: CheckCardCidLaserUseCase,
    private val checkLimitMobileNumberUseCase: CheckLimitMobileNumberUseCase,
    private val validateIdCardBlackListUseCase: ValidateIdCardBlackListUseCase,
    private val tokenManager: TokenManager,
    private val deviceInfoManager: DeviceInfoManager,
    private val validateCustomerAgeUseCase: ValidateCustomerAgeUseCase,
    private val validateCardExpireDateUseCase: ValidateCardExpireDateUseCase,
    private val checkDeathStatusUseCase: CheckDeathStatusUseCase,
    private val validateCardTypeUseCase: ValidateCardTypeUseCase
) : ViewModel() {
    /**
     * The stream is taken from observe() while the object is constructed. Each check keeps its own
     * private mediators, so a result from one check never shows up on another check's streams.
     */
    private val _classifyCardImageResult = classifyCardImageUseCase.observe()
    private val _classifyCardImageSuccess = MediatorLiveData<CardTypeResult>()
    /**
     * The getter returns the MediatorLiveData itself, typed as such, rather than a read-only
     * LiveData view of it.
     */
    val classifyCardImageSuccess get() = _classifyCardImageSuccess
    private val _classifyCardImageFailure = MediatorLiveData<String>()
    val classifyCardImageFailure get() = _classifyCardImageFailure
    /**
     * Loading streams carry Unit, so each post is only a signal. Because postValue hands off to
     * the main thread, several posts made before it runs reach observers as one change.
     */
    private val _classifyCardImageLoading = MediatorLiveData<Unit>()
    val classifyCardImageLoading get() = _classifyCardImageLoading

    private val _verifyIdCardResult = verifyIdCardUseCase.observe()
    private val _verifyIdCardSuccess = MediatorLiveData<IdCardAvailableResult>()
    val verifyIdCardSuccess get() = _verifyIdCardSuccess
    private val _verifyIdCardFailure = MediatorLiveData<String>()
    val verifyIdCardFailure get() = _verifyIdCardFailure
    private val _verifyIdCardLoading = MediatorLiveData<Unit>()
    val verifyIdCardLoading get() = _verifyIdCardLoading


    private val _verifyInquirySimResult = inquirySimUseCase.observe()
    private val _verifyInquirySimSuccess = MediatorLiveData<InquirySimResult>()
    val verifyInquirySimSuccess get() = _verifyInquirySimSuccess
    private val _verifyInquirySimFailure = MediatorLiveData<String>()
    val verifyInquirySimFailure get() = _verifyInquirySimFailure
    private val _verifyInquirySimLoading = MediatorLiveData<Unit>()
    val verifyInquirySimLoading get() = _verifyInquirySimLoading


    private val _verifyInquiryNumberResult = inquiryNumberUseCase.observe()
    private val _verifyInquiryNumberSuccess = MediatorLiveData<InquiryNumberResult>()
    val verifyInquiryNumberSuccess get() = _verifyInquiryNumberSuccess
    private val _verifyInquiryNumberFailure = MediatorLiveData<String>()
    val verifyInquiryNumberFailure get() = _verifyInquiryNumberFailure
    private val _verifyInquiryNumberLoading = MediatorLiveData<Unit>()
    val verifyInquiryNumberLoading get() = _verifyInquiryNumberLoading

    private val _verifyChipIdResult = verifyChipIdUseCase.observe()
    private val _verifyChipIdSuccess = MediatorLiveData<IdCardStatusResult>()
    val verifyChipIdSuccess get() = _verifyChipIdSuccess
    private val _verifyChipIdFailure = MediatorLiveData<String>()
    val verifyChipIdFailure get() = _verifyChipIdFailure
    private val _verifyChipIdLoading = MediatorLiveData<Unit>()
    val verifyChipIdLoading get() = _verifyChipIdLoading


    private val _checkCardCidLaserResult = checkCardCidLaserUseCase.observe()
    /**
     * This has the same result type as the chip ID success stream. They are kept separate so an
     * observer can tell which check produced a status.
     */
    private val _checkCardCidLaserSuccess = MediatorLiveData<IdCardStatusResult>()
    val checkCardCidLaserSuccess get() = _checkCardCidLaserSuccess
    private val _checkCardCidLaserFailure = MediatorLiveData<String>()
    val checkCardCidLaserFailure get() = _checkCardCidLaserFailure
    private val _checkCardCidLaserLoading = MediatorLiveData<Unit>()
    val checkCardCidLaserLoading get() = _checkCardCidLaserLoading

    private val _checkLimitMobileNumberResult = checkLimitMobileNumberUseCase.observe()
    private val _checkLimitMobileNumberSuccess = MediatorLiveData<MobileNumberLimitResult>()
    val checkLimitMobileNumberSuccess get() = _checkLimitMobileNumberSuccess
    private val _checkLimitMobileNumberFailure = MediatorLiveData<String>()
    val checkLimitMobileNumberFailure get() = _checkLimitMobileNumberFailure
    private val _checkLimitMobileNumberLoading = MediatorLiveData<Unit>()
    val checkLimitMobileNumberLoading get() = _checkLimitMobileNumberLoading


    private val _validateIdCardBlackListResult = validateIdCardBlackListUseCase.observe()
    private val _validateIdCardBlackListSuccess = MediatorLiveData<BlackListResult>()
    val validateIdCardBlackListSuccess get() = _validateIdCardBlackListSuccess
    private val _validateIdCardBlackListFailure = MediatorLiveData<String>()
    val validateIdCardBlackListFailure get() = _validateIdCardBlackListFailure
    private val _validateIdCardBlackListLoading = MediatorLiveData<Unit>()
    val validateIdCardBlackListLoading get() = _validateIdCardBlackListLoading

    /**
     * The view model owns this holder, and the age use case writes into it through invoke. It is
     * read only by the convert call in init.
     */
    private val _validateCustomerAgeResult = MutableLiveData<Result<Boolean>>()
    private val _validateCustomerAge = MediatorLiveData<Boolean>()
    val validateCustomerAge get() = _validateCustomerAge

    private val _validateCardExpireDateResult = MutableLiveData<Result<Boolean>>()
    private val _validateCardExpireDate = MediatorLiveData<Boolean>()
    val validateCardExpireDate get() = _validateCardExpireDate

    private val _checkDeathStatusResult = checkDeathStatusUseCase.observe()
    private val _checkDeathStatusSuccess = MediatorLiveData<CheckDeathResultData>()
    val checkDeathStatusSuccess get() = _checkDeathStatusSuccess
    private val _checkDeathStatusFailure = MediatorLiveData<String>()
    val checkDeathStatusFailure get() = _checkDeathStatusFailure
    private val _checkDeathStatusLoading = MediatorLiveData<Unit>()
    val checkDeathStatusLoading get() = _checkDeathStatusLoading

    private val _validateCardTypeResult = validateCardTypeUseCase.observe()
    /**
     * Card type validation has success and failure streams but no loading stream.
     */
    private val _validateCardTypeSuccess = MediatorLiveData<ValidateCardTypeReponse>()
    val validateCardTypeSuccess get() = _validateCardTypeSuccess
    private val _validateCardTypeFailure = MediatorLiveData<String>()
    val validateCardTypeFailure get() = _validateCardTypeFailure



    /**
     * Kotlin runs property initializers and init blocks in text order. This block must stay below
     * every field it uses, or those fields would still be null when convert is called.
     */
    init {
        // Each convert call gets the target mediator followed by callbacks for success, failure
        // and loading. Here a failure with a null message is posted as an empty string.
        _classifyCardImageResult.convert(_classifyCardImageSuccess, {
            _classifyCardImageSuccess.postValue(it)
        }, {
            _classifyCardImageFailure.postValue(it.message ?: "")
        }, {
            _classifyCardImageLoading.postValue(Unit)
        })
        _verifyIdCardResult.convert(_verifyIdCardSuccess, {
            _verifyIdCardSuccess.postValue(it)
        }, {
            _verifyIdCardFailure.postValue(it.message ?: "")
        }, {
            _verifyIdCardLoading.postValue(Unit)
        })

        _verifyInquirySimResult.convert(_verifyInquirySimSuccess, {
            _verifyInquirySimSuccess.postValue(it)
        }, {
            _verifyInquirySimFailure.postValue(it.message ?: "")
        }, {
            _verifyInquirySimLoading.postValue(Unit)
        })

        _verifyInquiryNumberResult.convert(_verifyInquiryNumberSuccess, {
            _verifyInquiryNumberSuccess.postValue(it)
        }, {
            _verifyInquiryNumberFailure.postValue(it.message ?: "")
        }, {
            _verifyInquiryNumberLoading.postValue(Unit)
        })


        _checkCardCidLaserResult.convert(_checkCardCidLaserSuccess, {
            _checkCardCidLaserSuccess.postValue(it)
        }, {
            _checkCardCidLaserFailure.postValue(it.message ?: "")
        }, {
            _checkCardCidLaserLoading.postValue(Unit)
        })

        _verifyChipIdResult.convert(_verifyChipIdSuccess, {
            _verifyChipIdSuccess.postValue(it)
        }, {
            _verifyChipIdFailure.postValue(it.message ?: "")
        }, {
            _verifyChipIdLoading.postValue(Unit)
        })

        // The failure message is parsed with toErrorResult, and its developerMessage is posted. If
        // the message is null or has no developerMessage, null is posted, so observers of this
        // stream must accept null.
        _checkLimitMobileNumberResult.convert(_checkLimitMobileNumberSuccess, {
            _checkLimitMobileNumberSuccess.postValue(it)
        }, {
            _checkLimitMobileNumberFailure.postValue(it.message?.toErrorResult()?.developerMessage )
        }, {
            _checkLimitMobileNumberLoading.postValue(Unit)
        })


        // This uses the same failure handling as the mobile number limit check, so the blacklist
        // failure stream can also receive null.
        _validateIdCardBlackListResult.convert(_validateIdCardBlackListSuccess, {
            _validateIdCardBlackListSuccess.postValue(it)
        }, {
            _validateIdCardBlackListFailure.postValue(it.message?.toErrorResult()?.developerMessage )
        }, {
            _validateIdCardBlackListLoading.postValue(Unit)
        })

        // Only a success callback is passed, so the view model sends nothing to its observers for
        // failure or loading of the age check.
        _validateCustomerAgeResult.convert(_validateCustomerAge, {
            _validateCustomerAge.postValue(it)
        })

        _validateCardExpireDateResult.convert(_validateCardExpireDate, {
            _validateCardExpireDate.postValue(it)
        })


        // Death status failures also go through toErrorResult, so this failure stream may emit
        // null as well.
        _checkDeathStatusResult.convert(_checkDeathStatusSuccess, {
            _checkDeathStatusSuccess.postValue(it)
        }, {
            _checkDeathStatusFailure.postValue(it.message?.toErrorResult()?.developerMessage)
        },{
            _checkDeathStatusLoading.postValue(Unit)
        })

        // Only success and failure callbacks are passed, which matches the missing loading stream
        // for this check.
        _validateCardTypeResult.convert(_validateCardTypeSuccess, {
            _validateCardTypeSuccess.postValue(it)
        }, {
            _validateCardTypeFailure.postValue(it.message?.toErrorResult()?.developerMessage)
        })
    }

    /**
     * requestId is the device ID, so every classify request from one device carries the same ID.
     * requestFunc and channel are fixed strings. The base64 image is passed on unchanged.
     */
    fun classifyCardImage(base64Image: String) {
        val request = ClassifyCardImageRequest(
            requestId = deviceInfoManager.getDeviceId(),
            requestFunc = "classify",
            channel = "myChannel",
            base64Image = base64Image
        )
        classifyCardImageUseCase.execute(Request(request, needFresh = true))
    }


    /**
     * The code starts at "1", and any value without its own branch keeps it, including unknown
     * types. For example, "passport" gives "3", "work_permit" gives "21", and "driver" stays "1".
     * The "idcard" branch assigns nothing, so it also keeps "1".
     */
    fun validateCardType(cardType: String) {
        var cardCode: String = "1"
        when (cardType) {
            "idcard" -> cardType == "idcard"
            "niti" -> cardCode = "12"
            "passport" -> cardCode = "3"
            "work_permit" -> cardCode = "21"
            "alien" -> cardCode = "6"
        }
        // cardCode is passed by position as the first constructor argument, and only channel is
        // named.
        val request = ValidateCardTypeRequest(
            cardCode,
            channel = "EasyApp"
        )
        // Unlike every other request here, this one passes needFresh = false.
        validateCardTypeUseCase.execute(Request(request, needFresh = false))
    }


    /**
     * idCard may be null and is passed through as is. The username is read from the token manager
     * each time the method is called.
     */
    fun verifyIdCard(idCard: String?) {
        val request = VerifyIdCardRequest(
            idCard = idCard, username = tokenManager.getUserName()
        )

        verifyIdCardUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * This builds the same pair as verifyIdCard, but the user name goes into a field called
     * userName.
     */
    fun inquirySim(idCard: String?) {
        val request = InquirySimRequest(
            idCard = idCard, userName = tokenManager.getUserName()
        )

        inquirySimUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * As an example, "66812345678" becomes "0812345678". A number that does not start with "66" is
     * sent unchanged, and null stays null because the safe call makes startsWith yield null, which
     * is not equal to true.
     */
    fun inquiryNumber(numberPhone: String?) {
        // Replace a leading "66" country code with a local "0" prefix
        val newNumberPhone =
            if (numberPhone?.startsWith("66") == true) "0" + numberPhone.removeRange(0, 2) else numberPhone
        // The user name from the token manager is sent in the userId field.
        val request = InquiryNumberRequest(
            mobileNo = newNumberPhone, userId = tokenManager.getUserName()
        )

        inquiryNumberUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * All three values are required and non-null, and they are passed by name.
     */
    fun verifyChipId(chipNo: String, pid: String, bp1no: String) {
        val request = VerifyChipIdRequest(
            chipNo = chipNo, pid = pid, bp1no = bp1no
        )

        verifyChipIdUseCase.execute(Request(request, needFresh = true))
    }

    fun checkCardCidLaser(firstName:String, lastName: String, idCardNo:String, laserID: String, birthday: String){

        // All five arguments are Strings passed by position. Reordering the constructor's
        // parameters would swap values without any compile error, so this order must match the
        // request class.
        val request = CheckCardCidLaserRequest(
            firstName,
            lastName,
            idCardNo,
            laserID,
            birthday
        )

        checkCardCidLaserUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * A null card ID is passed straight into the request, with no check here.
     */
    fun validateIdCardBlackList(cardId: String?) {
        val request = ValidateIdCardBlackListRequest(idCardNumber = cardId)

        validateIdCardBlackListUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * Both values are nullable and are forwarded without any format check. Results arrive on the
     * death status streams as CheckDeathResultData.
     */
    fun checkDeathStatus(idCardNo: String?, birthDate: String?) {
        val request = CheckDeathStatusRequest(idCardNo = idCardNo, birthDate = birthDate)

        checkDeathStatusUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * cardType is sent raw as documentType. It is not mapped to the numeric codes that
     * validateCardType uses.
     */
    fun checkLimitMobileNumber(cardId: String?, locationCode: String?, cardType: String?) {
        val request = CheckLimitMobileNumberRequest(
            idCard = cardId,
            userName = tokenManager.getUserName(),
            locationCode = locationCode,
            documentType = cardType
        )
        checkLimitMobileNumberUseCase.execute(Request(request, needFresh = true))
    }


    /**
     * invoke writes into _validateCustomerAgeResult, and init converts that into
     * validateCustomerAge. So the Boolean reaches observers through that stream, not as a return
     * value.
     */
    fun validateCustomerAge(birthday: String) {
        validateCustomerAgeUseCase.invoke(birthday, _validateCustomerAgeResult)
    }

    /**
     * This works like validateCustomerAge. The result is written to _validateCardExpireDateResult
     * and appears on validateCardExpireDate.
     */
    fun validateCardExpireDate(expireDate: String) {
        validateCardExpireDateUseCase.invoke(expireDate, _validateCardExpireDateResult)
    }

}
