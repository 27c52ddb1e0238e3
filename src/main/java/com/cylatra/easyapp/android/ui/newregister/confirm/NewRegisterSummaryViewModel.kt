/*
 * Drives the summary-and-confirm step of a new mobile registration: it builds the registration
 * request from collected customer data, submits it, uploads the ID card and face images, records a
 * sale transaction describing the outcome, fetches the location name and logs which personal data
 * was shown. Each operation has a use case whose result stream is fed through convert in init,
 * which splits it into success, failure and loading LiveData that the screen observes. Request
 * builders read the user name from TokenManager at call time. updateSaleTransaction expects both
 * the request made by createNewRegistrationRequest and the response or error from
 * createNewRegistration, so the screen calls it after registration finishes.
 */
package com.cylatra.easyapp.android.ui.newregister.confirm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.cylatra.easyapp.android.api.TokenManager
import com.cylatra.easyapp.android.domain.dataprivacy.AddDataPrivacyLogUseCase
import com.cylatra.easyapp.android.domain.menu.GetLocationNameUseCase
import com.cylatra.easyapp.android.domain.newregister.CreateNewRegistrationUseCase
import com.cylatra.easyapp.android.domain.newregister.SaveNewRegistrationImageUseCase
import com.cylatra.easyapp.android.domain.newregister.UpdateSaleTransactionUseCase
import com.cylatra.easyapp.android.extension.isNotNullOrEmpty
import com.cylatra.easyapp.android.extension.toErrorResult
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.util.GenderUtil
import com.cylatra.easyapp.android.util.sale.SaleTransactionUtility
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogData
import com.cylatra.easyapp.android.vo.rest.dataprivacy.AddDataPrivacyLogRequest
import com.cylatra.easyapp.android.vo.rest.dataprivacy.LogData
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationData
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationPackage
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationParameter
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationParameterItem
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationRequest
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageRequest
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionBill
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionCustomer
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionData
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionDetail
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionMainPromotion
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionProvision
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionSeller
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionSim
import com.cylatra.easyapp.android.vo.rest.newregister.sale.TransactionStatus
import com.cylatra.easyapp.android.vo.rest.newregister.sale.UpdateSaleTransactionRequest
import com.cylatra.easyapp.android.vo.rest.selectpackage.SelectedPackage
import com.cylatra.easyapp.android.vo.ui.resultinfo.ResultInfo
import com.cylatra.library.boilerx.domain.core.convert
import com.cylatra.library.boilerx.repository.core.vo.Result

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * All collaborators come in through the constructor, so the caller decides which use case
 * instances share these result streams. Each public operation starts its use case and returns at
 * once; outcomes arrive later through the matching LiveData.
 */
class NewRegisterSummaryViewModel(
    private val createNewRegistrationUseCase: CreateNewRegistrationUseCase,
    private val saveNewRegistrationImageUseCase: SaveNewRegistrationImageUseCase,
    private val updateSaleTransactionUseCase: UpdateSaleTransactionUseCase,
    private val saleTransactionUtility: SaleTransactionUtility,
    private val getLocationNameUseCase: GetLocationNameUseCase,
    private val addDataPrivacyLogUseCase: AddDataPrivacyLogUseCase,
    private val dateUtility: DateUtility,
    private val tokenManager: TokenManager,
) : ViewModel() {

    // Create New Registration
    private val _createNewRegistrationResult = this.createNewRegistrationUseCase.observe()
    /**
     * Fed only from the success callback set up in init; holds the registration response, whose
     * orderNo updateSaleTransaction later checks.
     */
    private val _createNewRegistrationSuccess = MediatorLiveData<CreateNewRegistrationData>()
    val createNewRegistrationSuccess: MediatorLiveData<CreateNewRegistrationData>
        get() = _createNewRegistrationSuccess
    /**
     * Carries the developerMessage parsed from the error's message, or an empty string when there
     * is no message or it does not parse, so observers never receive null from this path.
     */
    private val _createNewRegistrationFailure = MediatorLiveData<String>()
    val createNewRegistrationFailure: MediatorLiveData<String>
        get() = _createNewRegistrationFailure
    /**
     * Unit is posted only as a signal that the request is in progress; observers react to the
     * event, not to a value.
     */
    private val _createNewRegistrationLoading = MediatorLiveData<Unit>()
    val createNewRegistrationLoading: MediatorLiveData<Unit>
        get() = _createNewRegistrationLoading

    // Save New Registration Image
    private val _saveNewRegistrationImageResult = this.saveNewRegistrationImageUseCase.observe()
    /**
     * Holds the image upload response; the upload request is built in saveNewRegistrationImage.
     */
    private val _saveNewRegistrationImageSuccess = MediatorLiveData<SaveNewRegistrationImageResponse>()
    val saveNewRegistrationImageSuccess: MediatorLiveData<SaveNewRegistrationImageResponse>
        get() = _saveNewRegistrationImageSuccess
    private val _saveNewRegistrationImageFailure = MediatorLiveData<String>()
    val saveNewRegistrationImageFailure: MediatorLiveData<String>
        get() = _saveNewRegistrationImageFailure
    private val _saveNewRegistrationImageLoading = MediatorLiveData<Unit>()
    val saveNewRegistrationImageLoading: MediatorLiveData<Unit>
        get() = _saveNewRegistrationImageLoading

    // Update Sale Transaction
    private val _updateSaleTransactionResult = this.updateSaleTransactionUseCase.observe()
    /**
     * Carries the Boolean the update use case delivers on success.
     */
    private val _updateSaleTransactionSuccess = MediatorLiveData<Boolean>()
    val updateSaleTransactionSuccess: MediatorLiveData<Boolean>
        get() = _updateSaleTransactionSuccess
    private val _updateSaleTransactionFailure = MediatorLiveData<String>()
    val updateSaleTransactionFailure: MediatorLiveData<String>
        get() = _updateSaleTransactionFailure
    private val _updateSaleTransactionLoading = MediatorLiveData<Unit>()
    val updateSaleTransactionLoading: MediatorLiveData<Unit>
        get() = _updateSaleTransactionLoading

    // Get Location Name
    private val _getLocationNameResult = MutableLiveData<Result<String>>()
    /**
     * Unlike the other operations, the source here is a MutableLiveData this class owns and hands
     * to the use case on each getLocationName call, and only success is forwarded; there is no
     * failure or loading stream.
     */
    private val _getLocationName = MediatorLiveData<String>()
    /**
     * Kotlin allows this property and the getLocationName function to share a name; callers
     * observe the property and invoke the function.
     */
    val getLocationName: MediatorLiveData<String>
        get() = _getLocationName

    // Add Data Privacy Log
    private val _addDataPrivacyLogResult = this.addDataPrivacyLogUseCase.observe()
    /**
     * Receives the response of the privacy log call made in addDataPrivacyLog.
     */
    private val _addDataPrivacyLogSuccess = MediatorLiveData<AddDataPrivacyLogData>()
    val addDataPrivacyLogSuccess: MediatorLiveData<AddDataPrivacyLogData>
        get() = _addDataPrivacyLogSuccess
    private val _addDataPrivacyLogFailure = MediatorLiveData<String>()
    val addDataPrivacyLogFailure: MediatorLiveData<String>
        get() = _addDataPrivacyLogFailure
    private val _addDataPrivacyLogLoading = MediatorLiveData<Unit>()
    val addDataPrivacyLogLoading: MediatorLiveData<Unit>
        get() = _addDataPrivacyLogLoading

    /**
     * Must stay below every property declaration: Kotlin runs initializers and init blocks in
     * source order, so moving this block up would pass uninitialized mediators to convert. Each
     * convert call hands the target mediator plus callbacks; postValue is used so results posted
     * from a background thread still reach observers on the main thread.
     */
    init {
        // Create New Registration
        _createNewRegistrationResult.convert(
            target = _createNewRegistrationSuccess,
            onSuccess = {
                _createNewRegistrationSuccess.postValue(it)
            },
            onError = {
                val errorMessage: String =
                    it.message?.toErrorResult()?.developerMessage ?: ""
                _createNewRegistrationFailure.postValue(errorMessage)
            },
            onLoading = {
                _createNewRegistrationLoading.postValue(Unit)
            }
        )

        // Save New Registration Image
        _saveNewRegistrationImageResult.convert(
            target = _saveNewRegistrationImageSuccess,
            onSuccess = {
                _saveNewRegistrationImageSuccess.postValue(it)
            },
            onError = {
                val errorMessage: String =
                    it.message?.toErrorResult()?.developerMessage ?: ""
                _saveNewRegistrationImageFailure.postValue(errorMessage)
            },
            onLoading = {
                _saveNewRegistrationImageLoading.postValue(Unit)
            }
        )

        // Update Sale Transaction
        _updateSaleTransactionResult.convert(
            target = _updateSaleTransactionSuccess,
            onSuccess = {
                _updateSaleTransactionSuccess.postValue(it)
            },
            onError = {
                val errorMessage: String =
                    it.message?.toErrorResult()?.developerMessage ?: ""
                _updateSaleTransactionFailure.postValue(errorMessage)
            },
            onLoading = {
                _updateSaleTransactionLoading.postValue(Unit)
            }
        )

        // Get Location Name
        _getLocationNameResult.convert(
            target = _getLocationName,
            onSuccess = {
                _getLocationName.postValue(it)
            }
        )

        // Add Data Privacy Log
        _addDataPrivacyLogResult.convert(
            target = _addDataPrivacyLogSuccess,
            onSuccess = {
                _addDataPrivacyLogSuccess.postValue(it)
            },
            onError = {
                val errorMessage: String =
                    it.message?.toErrorResult()?.developerMessage ?: ""
                _addDataPrivacyLogFailure.postValue(errorMessage)
            },
            onLoading = {
                _addDataPrivacyLogLoading.postValue(Unit)
            }
        )
    }

    /**
     * The request, possibly null, is passed through as is; build it with
     * createNewRegistrationRequest so the birth date and expiry defaults are applied.
     */
    fun createNewRegistration(
        request: CreateNewRegistrationRequest?
    ) {
        // The outcome arrives through createNewRegistrationSuccess, createNewRegistrationFailure
        // and createNewRegistrationLoading.
        createNewRegistrationUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * Each argument may be null and is forwarded without checks; the channel value is sent as the
     * referenceID.
     */
    fun saveNewRegistrationImage(
        locationCode: String?,
        cardImage: String?,
        faceImage: String?,
        cardId: String?,
        channel: String?,
        mobileNumber: String?
    ) {
        // The ID card type and app name are fixed, and the creating user is whoever TokenManager
        // reports when this runs, not when the screen opened.
        val request = SaveNewRegistrationImageRequest(
            createUserID = tokenManager.getUserName(),
            locationCode = locationCode,
            IdCardType = "Thai National ID",
            cardId = cardId,
            mobileNumber = mobileNumber,
            cardImage = cardImage,
            faceImage = faceImage,
            referenceID = channel,
            appName = "EasyApp"
        )
        // The response arrives through saveNewRegistrationImageSuccess or
        // saveNewRegistrationImageFailure.
        saveNewRegistrationImageUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * Produces the timestamp stored on the provision entry; the rest of the transaction uses
     * saleTransactionUtility.getDate instead.
     */
    private fun getCurrentDate(): String {
        // ZZZZZ prints the offset with a colon, such as +07:00, and prints Z for a zero offset, so
        // the text follows ISO-8601 style.
        val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd\'T\'HH:mm:ssZZZZZ")
        // The local time is attached to the device's default zone, so the offset reflects the
        // device setting, not a fixed zone.
        return dateTimeFormatter.format(LocalDateTime.now().atZone(ZoneId.systemDefault()))
    }

    /**
     * isReadCard is passed into the customer's isReadCard unchanged, while isFaceMatch is negated
     * before it goes into isKyc.
     */
    fun updateSaleTransaction(
        createNewRegistrationRequest: CreateNewRegistrationRequest?,
        isReadCard: Boolean,
        isFaceMatch: Boolean,
        locationName: String?,
        createNewRegistrationResponse: CreateNewRegistrationData?,
        errorMessage: String?,
        selectedPackage: SelectedPackage?,
        role: String?
    ) {
        // A new id is generated on every call, so calling twice records two separate transactions.
        // The customer and bill parts below copy fields from the request; most address fields fall
        // back to an empty string, while names, dates and amphur in the customer part stay null
        // when missing. The seller's isAscCode is true for any role other than Marketing,
        // including a null role.
        val transactionId = saleTransactionUtility.generateTransactionId()

        // Create Transaction Customer
        val customer = TransactionCustomer(
            idCardNo = createNewRegistrationRequest?.idCardNo,
            idCardType = createNewRegistrationRequest?.idCardType,
            titleName = createNewRegistrationRequest?.titleName,
            firstName = createNewRegistrationRequest?.firstName,
            lastName = createNewRegistrationRequest?.lastName,
            firstNameEn = createNewRegistrationRequest?.firstNameEn,
            lastNameEn = createNewRegistrationRequest?.lastNameEn,
            birthDate = createNewRegistrationRequest?.birthDate,
            gender = createNewRegistrationRequest?.gender,
            homeNo = createNewRegistrationRequest?.homeNo ?: "",
            moo = createNewRegistrationRequest?.moo ?: "",
            soi = createNewRegistrationRequest?.soi ?: "",
            street = createNewRegistrationRequest?.street ?: "",
            tumbol = createNewRegistrationRequest?.tumbol ?: "",
            amphur = createNewRegistrationRequest?.amphur,
            province = createNewRegistrationRequest?.province ?: "",
            issueDate = createNewRegistrationRequest?.issueDate,
            expireDate = createNewRegistrationRequest?.expireDate,
            zipCode = createNewRegistrationRequest?.zipCode ?: "",
            billCycle = createNewRegistrationRequest?.billCycle,
            imageSignature = null,
            isPersoSim = createNewRegistrationRequest?.isPersoSim,
            isOcr = true,
            isKyc = !isFaceMatch,
            isReadCard = isReadCard,
            caNumber = createNewRegistrationRequest?.caNumber,
            mooBan = createNewRegistrationRequest?.billMooBan ?: "",
            floor = createNewRegistrationRequest?.floor ?: "",
            room = createNewRegistrationRequest?.room ?: "",
            buildingName = createNewRegistrationRequest?.buildingName ?: "",
        )

        // Create Transaction Main Promotion
        val mainPromotion = TransactionMainPromotion(
            title = selectedPackage?.packageName,
            detailTH = selectedPackage?.statementThai,
            detailEN = selectedPackage?.statementEng,
            shortNameEng = selectedPackage?.shortNameEng,
            promotionName = selectedPackage?.packageName,
            promotionCode = selectedPackage?.promotionCode,
            shortNameThai = selectedPackage?.shortNameThai,
            accountFees = null,
            orderFees = null
        )

        // Create Transaction Bill
        val bill = TransactionBill(
            billMedia = createNewRegistrationRequest?.billMedia ?: "",
            billCycle = createNewRegistrationRequest?.billCycle ?: "",
            mobileContact = createNewRegistrationRequest?.mobileNumberContact ?: "",
            homeNo = createNewRegistrationRequest?.homeNo ?: "",
            buildingName = createNewRegistrationRequest?.buildingName ?: "",
            moo = createNewRegistrationRequest?.moo ?: "",
            mooBan = createNewRegistrationRequest?.billMooBan ?: "",
            room = createNewRegistrationRequest?.room ?: "",
            street = createNewRegistrationRequest?.street ?: "",
            soi = createNewRegistrationRequest?.soi ?: "",
            tumbol = createNewRegistrationRequest?.tumbol ?: "",
            amphur = createNewRegistrationRequest?.amphur ?: "",
            province = createNewRegistrationRequest?.province ?: "",
            zipCode = createNewRegistrationRequest?.zipCode ?: "",
            phoneContact = createNewRegistrationRequest?.mobileNumberContact ?: "",
            email = createNewRegistrationRequest?.emailAddress ?: "",
            billcycleText = createNewRegistrationRequest?.billCycleEApp ?: "",
            floor = createNewRegistrationRequest?.floor ?: ""
        )

        // Create Transaction Seller
        val seller = TransactionSeller(
            locationName = locationName,
            sellerName = "MOBILEAPP",
            shareUser = null,
            locationCode = createNewRegistrationRequest?.locationCode,
            role = role,
            sellerNo = createNewRegistrationRequest?.ascCode,
            isAscCode = role != "Marketing"
        )

        // Create Transaction Sim
        val sim = TransactionSim(
            mobileNo = createNewRegistrationRequest?.mobileNo,
            simSerial = createNewRegistrationRequest?.simSerialNo,
            billingSystem = "IRB",
            chargeType = "Post-paid",
            isPersoSim = createNewRegistrationRequest?.isPersoSim
        )

        // As on the summary screen, only a response with an order number counts as registered.
        val isRegistered = createNewRegistrationRequest != null &&
            createNewRegistrationResponse?.orderNo.isNotNullOrEmpty()

        // Create Transaction Provisions
        val provisions = arrayListOf(
            TransactionProvision(
                serviceName = "evOMCreateNewRegistration",
                statusCode = if (isRegistered) "001" else "002",
                orderNo = createNewRegistrationResponse?.orderNo,
                errorMessage = errorMessage,
                request = if (errorMessage.isNotNullOrEmpty()) {
                    // The full request is serialized to JSON only when an error message was
                    // supplied, so a failure carries the data that was sent while a success entry
                    // leaves request null. The status codes and descriptions on the provision and
                    // status objects are both chosen by isRegistered.
                    Gson().toJson(createNewRegistrationRequest)
                } else null,
                issueDate = getCurrentDate(),
                statusDesc = if (isRegistered) {
                    "success"
                } else "fail"
            )
        )

        // Create Transaction Detail
        val detail = TransactionDetail(
            channel = "easyApp",
            transactionType = "newRegister",
            flowType = "pure",
            appVersion = "EASYAPP"
        )

        // Create Transaction Status
        val status = TransactionStatus(
            code = if (isRegistered) "008" else "007",
            description = if (isRegistered) {
                "complete transaction"
            } else "provisioning fail"
        )

        // Create Transaction Data
        val transactionData = TransactionData(
            customer = customer,
            mainPromotion = mainPromotion,
            billingInformation = bill,
            seller = seller,
            simCard = sim,
            provision = provisions,
            transactionDetail = detail,
            status = status
        )

        // Create Update Sale Transaction Request
        val request = UpdateSaleTransactionRequest(
            transactionId = transactionId,
            data = transactionData,
            createBy = tokenManager.getUserName()?.uppercase(),
            createDate = saleTransactionUtility.getDate(),
            lastUpdateBy = tokenManager.getUserName()?.uppercase(),
            lastUpdateDate = saleTransactionUtility.getDate(),
            issueBy = tokenManager.getUserName()
        )

        // Execute Update Sale Transaction Use Case
        updateSaleTransactionUseCase.execute(Request(request, needFresh = true))
    }

    /**
     * Check whether the product package name contains "5G", ignoring case
     *
     * @return Boolean (isPackage5g)
     */
    fun is5gPackage(productPackage: String?): Boolean {
        // A null name gives false. For example, "Super 5g Max" gives true because case is ignored,
        // and "Plan 4G" gives false.
        return productPackage?.contains("5G", ignoreCase = true) ?: false
    }

    /**
     * Prepare request for Create New Registration service
     *
     * @return CreateNewRegistrationRequest
     */
    fun createNewRegistrationRequest(
        resultInfo: ResultInfo?,
        cardImage: String?,
        cardIssueDate: String?,
        cardExpireDate: String?,
        profileCardImage: String?,
        selectedPackage: SelectedPackage?,
        orderVerify: String?,
        isReadCard: Boolean,
        isPackage5g: Boolean,
        genderUtil: GenderUtil,
    ): CreateNewRegistrationRequest {
        // For get current year *****************
        val sdf = SimpleDateFormat("yyyy", Locale.US)
        // The current year is read from the device clock in the Gregorian calendar, and US locale
        // keeps the digits ASCII so toInt below can parse them.
        val dest = Date()
        sdf.format(dest)
        val currentYears = sdf.format(dest)
        // Thai Buddhist Era years are the Gregorian year plus 543, so a current year Y gives Y +
        // 543, which the birth and expiry defaults below are based on.
        val buddhistYear = (currentYears.toInt() + 543).toString()
        // Four cases: a missing day, or a missing month and year, give 01/01 of the Buddhist year
        // minus 100; a missing month with a year present gives 01/01 of that year; otherwise day,
        // month and year are joined with slashes. For day 5, month 3 and year 2530 the result is
        // 5/3/2530, with no zero padding added.
        var birthdate: String
        if (resultInfo?.birthDateDay.isNullOrEmpty()) {
            val buddhistYearBirthDate = buddhistYear.toInt() - 100
            birthdate = "01/01/$buddhistYearBirthDate"
        } else {
            birthdate = if ((resultInfo?.birthDateMonth.isNullOrEmpty()) &&
                (resultInfo?.birthDateYear.isNullOrEmpty())
            ) {
                val buddhistYearBirthDate = buddhistYear.toInt() - 100
                "01/01/$buddhistYearBirthDate"
            } else {
                if ((resultInfo?.birthDateMonth.isNullOrEmpty()) &&
                    !(resultInfo?.birthDateYear.isNullOrEmpty())
                ) {
                    "01/01/${resultInfo?.birthDateYear}"
                } else
                    "${resultInfo?.birthDateDay}/${resultInfo?.birthDateMonth}/${resultInfo?.birthDateYear}"
            }
        }
        // The billing cycle message is preferred; the billing total message is used only when the
        // first is null, and the result goes to billCycleEApp.
        val billingCycle = resultInfo?.billingCycleMessage ?: resultInfo?.billingTotalMessage
        // A null building becomes an empty string here, while floor and room are passed on as they
        // are.
        val building = resultInfo?.building ?: ""
        // The list always has exactly one element, the customer's mobile number, even when that
        // number is null.
        val notificationNumberList = listOf(resultInfo?.mobileNumber)
        // Each entry on the package's onLoveNumberList becomes one parameter group with three
        // items: its name, its number, and Y or N for whether it is required. An empty or null
        // list gives null, not an empty list.
        val selectedPackageArray: List<CreateNewRegistrationParameter>? =
            selectedPackage?.onLoveNumberList?.takeIf {
                it.isNotEmpty()
            }?.map { onLovePNumber ->
                CreateNewRegistrationParameter(
                    parameterList = mutableListOf(
                        CreateNewRegistrationParameterItem(
                            name = "attributeName",
                            value = onLovePNumber.name
                        ),
                        CreateNewRegistrationParameterItem(
                            name = "attributeValue",
                            value = onLovePNumber.number
                        ),
                        CreateNewRegistrationParameterItem(
                            name = "requireFlag",
                            value = if (onLovePNumber.isRequire) "Y" else "N"
                        )
                    )
                )
            }

        // Groups the package data for the request; attribute values and the on-love groups are
        // copied into mutable lists.
        val cnrp = CreateNewRegistrationPackage(
            packageName = selectedPackage?.packageName,
            shortNameThai = selectedPackage?.shortNameThai,
            statementThai = selectedPackage?.statementThai,
            attributeValues = notificationNumberList.toMutableList(),
            mainPackageOneLove = selectedPackageArray?.toMutableList()
        )
        // When the card was not read, the captured card image goes in as img1 and img2 stays null;
        // when it was read, only the profile image goes in as img2.
        val frontCardImage = if (!isReadCard) {
            cardImage
        } else null
        val faceImage = if (!isReadCard) {
            null
        } else profileCardImage
        // Only the title and the four name fields are trimmed; other text fields are sent as
        // received.
        val titleName = resultInfo?.titleName?.trim()
        // The two placeholder strings and an empty or null date are treated as no expiry and
        // replaced with 01/01 of the Buddhist year plus 100, so a current year Y gives 01/01/(Y +
        // 643).
        val cardExpireDateNew = if ((cardExpireDate == "99-99-9999") ||
            (cardExpireDate == "99/99/9999") || (cardExpireDate.isNullOrEmpty())
        ) {
            val buddhistYearExpireCard = buddhistYear.toInt() + 100
            "01/01/$buddhistYearExpireCard"
        } else cardExpireDate

        // The literal values, such as service type, nationality, the drive-through flag,
        // isPersoSim false and the complete-card flag, are the same for every request; everything
        // else comes from the arguments or the current user.
        return CreateNewRegistrationRequest(
            isNewCustomer = resultInfo?.isNewCa,
            isNewService = resultInfo?.isNewBa,
            ascCode = resultInfo?.ascCode,
            idCardType = "บัตรประชาชน",
            idCardNo = resultInfo?.cardId,
            firstName = resultInfo?.firstName?.trim(),
            lastName = resultInfo?.lastName?.trim(),
            firstNameEn = resultInfo?.firstNameEng?.trim(),
            lastNameEn = resultInfo?.lastNameEng?.trim(),
            caNumber = resultInfo?.caNumber,
            cusNo = resultInfo?.baNumber,
            birthDate = birthdate,
            gender = resultInfo?.gender,
            mobileNumberContact = resultInfo?.contactMobileNumber,
            emailAddress = resultInfo?.email,
            billCycle = resultInfo?.billingMedia,
            billCycleEApp = billingCycle,
            serviceType = "New Registration",
            simSerialNo = resultInfo?.simSerial,
            mobileNo = resultInfo?.mobileNumber,
            locationCode = resultInfo?.locationCode,
            billMedia = resultInfo?.billingMedia,
            bill = resultInfo?.bill,
            billHouseNumber = resultInfo?.billHouseNumber,
            billBuilding = resultInfo?.billBuilding,
            billFloor = resultInfo?.billFloor,
            billRoom = resultInfo?.billRoom,
            billMoo = resultInfo?.billMoo,
            billMooBan = resultInfo?.village,
            billSoi = resultInfo?.billSoi,
            billRoad = resultInfo?.billRoad,
            billSubDistrict = resultInfo?.billSubDistrict,
            billDistrict = resultInfo?.billDistrict,
            billProvince = resultInfo?.billProvince,
            billZipCode = resultInfo?.billPostCode,
            billingAddress = resultInfo?.billingAddress,
            simOrderVerify = orderVerify,
            homeNo = resultInfo?.houseNumber,
            buildingName = building,
            floor = resultInfo?.floor,
            room = resultInfo?.room,
            moo = resultInfo?.moo,
            mooBan = resultInfo?.village,
            soi = resultInfo?.soi,
            street = resultInfo?.road,
            tumbol = resultInfo?.subDistrict,
            amphur = resultInfo?.district,
            province = resultInfo?.province,
            zipCode = resultInfo?.postCode,
            createNewMobileSubscriberPackage = cnrp,
            isRegisterDriveThru = "N",
            nationality = "THA",
            titleName = titleName,
            img1 = frontCardImage,
            img2 = faceImage,
            isPersoSim = false,
            IDcardCompleteFlag = "Y",
            isConvergence = resultInfo?.isConvergence,
            refNumber = resultInfo?.mobileNoRef,
            issueDate = cardIssueDate,
            expireDate = cardExpireDateNew,
            updateUserId = tokenManager.getUserName(),
            is5GFreePackage = selectedPackage?.isFree5GPackage,
            is5gPackage = isPackage5g
        )
    }

    /**
     * The result lands in the private MutableLiveData and is forwarded to the public
     * getLocationName property only on success.
     */
    fun getLocationName() {
        // The use case is invoked directly with the owned result holder, not through execute like
        // the other operations.
        getLocationNameUseCase(parameters = Unit, result = _getLocationNameResult)
    }

    /**
     * Records which masked personal fields were shown to the current user; the fields named in
     * dataPrivacyField and the values in dataPrivacyMaskingValue must stay in the same order.
     */
    fun addDataPrivacyLog(
        locationCode: String?,
        cardId: String?,
        maskedPhoneNumber: String?,
        maskedFullName: String?,
        maskedEmail: String?,
        caNumber: String?
    ) {
        // The user name is used as the user id; a null name is passed on as null.
        val userName = tokenManager.getUserName()
        val userId = userName
        // Email is named only when a masked email is present, so the field list is either "MSISDN,
        // FULLNAME" or "MSISDN, FULLNAME, EMAIL".
        val dataName = StringBuilder().apply {
            append("MSISDN, FULLNAME")
            append(if (maskedEmail.isNotNullOrEmpty()) ", EMAIL" else "")
        }.toString()
        val jobDescription = "New Register/สรุปและยืนยัน"
        val dataRefID = ""
        // The date pattern is passed to DateUtility, which does the formatting.
        val date = dateUtility.getCurrentThaiDateTime("yyyyMMdd_HHmmss")
        val channel = "MyChannel"
        val subjectID = ""
        // Built to match the field list above: masked phone P, name N and email E give "P, N, E",
        // or "P, N" when the email is empty or null.
        val data = StringBuilder().apply {
            append(maskedPhoneNumber)
            append(", ")
            append(maskedFullName)
            append(if (maskedEmail.isNotNullOrEmpty()) ", $maskedEmail" else "")
        }.toString()
        // A missing CA number is sent as an empty string, not null.
        val caId = caNumber ?: ""
        val logData = LogData(
            userID = userId,
            locationCode = locationCode,
            subjectType = "ID Card",
            subjectValue = cardId,
            jobDescription = jobDescription,
            dataPrivacyField = dataName,
            dataRefID = dataRefID,
            date = date,
            channel = channel,
            subjectID = subjectID,
            dataPrivacyMaskingValue = data,
            caId = caId,
        )
        // The operation is always "add"; this method only ever creates new log entries.
        val request = AddDataPrivacyLogRequest(
            operation = "add",
            logData = logData
        )
        // Success or failure comes back through addDataPrivacyLogSuccess or
        // addDataPrivacyLogFailure.
        addDataPrivacyLogUseCase.execute(Request(value = request, needFresh = true))
    }
}
