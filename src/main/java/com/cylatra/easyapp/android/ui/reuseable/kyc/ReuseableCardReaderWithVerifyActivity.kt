/*
 * Runs a chain of ID-card checks after a card is read. Each step is a view-model request, and its
 * LiveData observer, registered in prepare, starts the next step. Online, the order is customer
 * age, card expiry, card availability, blacklist, mobile-number limit, then a check of name,
 * document id, laser id and birth date. Offline, the age check goes straight to the limit check
 * and the chain ends there. Shared state is the read card, the offline flag, the location code
 * from user info and the last limit result, and subclasses receive the outcome through two
 * abstract hooks.
 */
package com.cylatra.easyapp.android.ui.reuseable.kyc

import android.os.Bundle
import androidx.lifecycle.Observer
import com.cylatra.easyapp.android.R
import com.cylatra.easyapp.android.dialog.DialogManager
import com.cylatra.easyapp.android.ui.pi.confirm.VerifyIdCardViewModel
import com.cylatra.easyapp.android.util.DateUtility
import com.cylatra.easyapp.android.vo.ui.pi.blacklist.BlackListResult
import com.cylatra.easyapp.android.vo.ui.pi.card.IdCardResult
import com.cylatra.easyapp.android.vo.ui.pi.mobilenumber.MobileNumberLimitResult
import com.cylatra.easyapp.android.vo.ui.pi.verifychipid.IdCardStatusResult
import com.cylatra.easyapp.android.vo.ui.pi.verifyidcard.IdCardAvailableResult
import com.cylatra.easyapp.android.vo.ui.profile.UserInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.cylatra.easyapp.android.ui.auth.AuthViewModel
import com.cylatra.easyapp.android.ui.main.MainViewModel

/**
 * The card read itself comes from the parent class through onReadIdCardSuccess, which starts the
 * chain.
 */
abstract class ReuseableCardReaderWithVerifyActivity : ReuseableCardReaderActivity() {

    companion object {
        private const val EXTRA_ID_CARD_RESULT =
            "com.cylatra.easyapp.android.ui.core.card_reader_with_verify.id_card_result"
        /**
         * Public so callers can put the offline flag in the start bundle read by restoreArgument;
         * restoreInstanceState reads the same key from saved state.
         */
        const val EXTRA_IS_PI_OFFLINE =
            "com.cylatra.easyapp.android.ui.main.main.is_pi_offline"
    }

    private val dateUtility by inject<DateUtility>()

    protected val verifyIdCardViewModel: VerifyIdCardViewModel by viewModel()
    private val authViewModel: AuthViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()

    protected var idCardResult: IdCardResult? = null
    /**
     * Written by restoreArgument, restoreInstanceState and the offline-credential observer, so
     * whichever runs last decides the branch taken at the age and limit steps.
     */
    private var isPiOffline: Boolean = false
    /**
     * Kept so the laser-check observer, which runs after a later and separate request, can pass
     * this result to onCheckLimitComplete.
     */
    private var mobileNumberLimitResult: MobileNumberLimitResult? = null
    /**
     * Stays empty until user info arrives, so a limit check started before then sends an empty
     * location code.
     */
    private var locationCode: String = ""

    private val getUserInfoSuccessObserver = Observer<UserInfo> {
        locationCode = it.locationCode ?: ""
    }

    private val getUserInfoFailureObserver = Observer<String> {

    }

    private val getUserInfoLoadingObserver = Observer<Unit> {

    }

    /**
     * Reached only on the online path. For an available card the subclass hook runs first, then
     * the blacklist check starts with the same document id.
     */
    private val verifyIdCardSuccessObserver = Observer<IdCardAvailableResult> {
        if (it.isIdCardAvailable == true) {
            idCardResult?.apply {
                onIdCardVerified(this)
            }

            verifyIdCardViewModel.validateIdCardBlackList(idCardResult?.docId)
        } else {
            onIdCardInvalid()
        }
    }

    private val verifyIdCardFailureObserver = Observer<String> {
        showMessageDialog(getString(R.string.easyapp_pi_verify_card_error_message))
    }

    private val verifyIdCardLoadingObserver = Observer<Unit> {

    }

    private val validateIdCardBlackListSuccessObserver = Observer<BlackListResult> { result ->
        dismissDialog()
        // A null result and a result that is not blacklisted both go on to the limit check. Every
        // call site in this class passes "1" as the third argument.
        when {
            result?.isUserInBlackList == true -> {
                showMessageDialog(result.message)
            }
            else -> {
                verifyIdCardViewModel.checkLimitMobileNumber(
                    idCardResult?.docId, locationCode, "1"
                )
            }
        }
    }

    private val validateIdCardBlackListFailureObserver = Observer<String> { message ->
        showMessageDialog(message)
    }

    private val validateIdCardBlackListLoadingObserver = Observer<Unit> {
        showLoading()
    }

    private val checkLimitMobileNumberSuccessObserver = Observer<MobileNumberLimitResult> { result ->
        dismissDialog()
        mobileNumberLimitResult = result

        // Offline, the stored result is not passed on. The subclass gets a new false limit result
        // with an empty message, and the laser check is skipped.
        if (isPiOffline) {
            onCheckLimitComplete(MobileNumberLimitResult(false, ""), idCardResult)
        } else {
            // Without a birth date the chain stops here with no message, and the loading dialog
            // has already been dismissed.
            val birthDate = idCardResult?.birthDate ?: return@Observer
            verifyIdCardViewModel.checkCardCidLaser(
                idCardResult?.thaiFirstName ?: "",
                idCardResult?.thaiLastName ?: "",
                idCardResult?.docId ?: "",
                idCardResult?.laserId ?: "",
                dateUtility.getBirthDayReadCard(birthDate)
            )
        }
    }

    private val checkLimitMobileNumberFailureObserver = Observer<String> {
        dismissDialog()
        // A failed limit check does not block the customer; the flow continues as if the limit
        // result were false with an empty message.
        checkLimitMobileNumberSuccessObserver.onChanged(MobileNumberLimitResult(false, ""))
    }

    private val checkLimitMobileNumberLoadingObserver = Observer<Unit> {
        showLoading()
    }

    private val checkCardCidLaserFailureObserver = Observer<String> {
        showMessageDialog(it)
    }

    private val checkCardCidLaserLoadingObserver = Observer<Unit> {
        showLoading()
    }

    private val checkCardCidLaserSuccessObserver = Observer<IdCardStatusResult> {
        dismissDialog()
        // Example: isError false with stCode "0" finishes the chain. stCode "12" shows the status
        // dialog, and so does a null stCode, because null is not equal to 0.
        if (it?.isError == true) {
            showCheckcardCidByLaserDialog(it)
        } else if (it?.stCode?.toInt() != 0) {
            if (it != null) {
                showCheckcardCidByLaserDialog(it)
            }
        } else {
            // Passes the limit result stored at the earlier step, which is the false, empty result
            // when the limit check failed.
            onCheckLimitComplete(mobileNumberLimitResult, idCardResult)
        }
    }

    /**
     * A null value falls to the else branch and does nothing.
     */
    private val validateCustomerAgeObserver = Observer<Boolean> { isValid ->
        when (isValid) {
            true -> {
                // Offline skips the expiry, availability and blacklist checks and goes straight to
                // the limit check.
                when (isPiOffline) {
                    true -> {
                        verifyIdCardViewModel.checkLimitMobileNumber(
                            idCardResult?.docId, locationCode, "1"
                        )
                    }
                    false -> {
                        // A missing expiry date is sent as an empty string, and the view model
                        // decides whether it passes.
                        val expireDate = idCardResult?.expireDate ?: ""
                        verifyIdCardViewModel.validateCardExpireDate(expireDate)
                    }
                }
            }
            false -> {
                showMessageDialog(getString(R.string.easyapp_pi_card_reader_customer_age_invalid))
            }
            else -> Unit
        }
    }

    private val validateCardExpireDateObserver = Observer<Boolean> { isValid ->
        when (isValid) {
            true -> {
                // A missing document id is sent as "0".
                verifyIdCardViewModel.verifyIdCard(idCardResult?.docId ?: "0")
            }
            false -> {
                showMessageDialog(getString(R.string.easyapp_pi_card_reader_card_expire))
            }
            else -> Unit
        }
    }

    private val getPiOfflineCredentialObserver = Observer<Boolean> {
        isPiOffline = it
    }

    /**
     * Binds each step's result, failure and loading stream to its observer. The activity is the
     * lifecycle owner, so callbacks arrive only while it is active.
     */
    override fun prepare() {
        super.prepare()
        authViewModel.getUserInfoSuccess.observe(this, getUserInfoSuccessObserver)
        authViewModel.getUserInfoFailure.observe(this, getUserInfoFailureObserver)
        authViewModel.getUserInfoLoading.observe(this, getUserInfoLoadingObserver)

        verifyIdCardViewModel.verifyIdCardSuccess
            .observe(this, verifyIdCardSuccessObserver)
        verifyIdCardViewModel.verifyIdCardFailure
            .observe(this, verifyIdCardFailureObserver)
        verifyIdCardViewModel.verifyIdCardLoading
            .observe(this, verifyIdCardLoadingObserver)

        verifyIdCardViewModel.validateIdCardBlackListSuccess
            .observe(this, validateIdCardBlackListSuccessObserver)
        verifyIdCardViewModel.validateIdCardBlackListFailure
            .observe(this, validateIdCardBlackListFailureObserver)
        verifyIdCardViewModel.validateIdCardBlackListLoading
            .observe(this, validateIdCardBlackListLoadingObserver)

        verifyIdCardViewModel.checkLimitMobileNumberSuccess
            .observe(this, checkLimitMobileNumberSuccessObserver)
        verifyIdCardViewModel.checkLimitMobileNumberFailure
            .observe(this, checkLimitMobileNumberFailureObserver)
        verifyIdCardViewModel.checkLimitMobileNumberLoading
            .observe(this, checkLimitMobileNumberLoadingObserver)

        verifyIdCardViewModel.checkCardCidLaserSuccess
            .observe(this, checkCardCidLaserSuccessObserver)
        verifyIdCardViewModel.checkCardCidLaserFailure
            .observe(this, checkCardCidLaserFailureObserver)
        verifyIdCardViewModel.checkCardCidLaserLoading
            .observe(this, checkCardCidLaserLoadingObserver)

        verifyIdCardViewModel.validateCustomerAge.observe(
            this, validateCustomerAgeObserver
        )
        verifyIdCardViewModel.validateCardExpireDate.observe(
            this, validateCardExpireDateObserver
        )

        mainViewModel.getPiOfflineCredential.observe(this, getPiOfflineCredentialObserver)

        verifyIdCardViewModel.validateCardExpireDate
            .observe(this, validateCardExpireDateObserver)
    }

    override fun restoreArgument(bundle: Bundle) {
        super.restoreArgument(bundle)
        isPiOffline = bundle.getBoolean(EXTRA_IS_PI_OFFLINE)
    }

    /**
     * Requests user info so that locationCode is filled before the limit check needs it.
     */
    override fun initialize() {
        super.initialize()
        authViewModel.getUserInfo(false)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        // Brings back the card read before recreation, so later steps still have its document id
        // and dates.
        idCardResult = savedInstanceState.getParcelable(EXTRA_ID_CARD_RESULT)
        isPiOffline = savedInstanceState.getBoolean(EXTRA_IS_PI_OFFLINE)
    }

    override fun restore() {
        super.restore()
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Only the card result is written here.
        outState.putParcelable(EXTRA_ID_CARD_RESULT, idCardResult)
    }

    override fun setup() {
        super.setup()
        // Its result arrives through getPiOfflineCredentialObserver and overwrites the offline
        // flag taken from the bundle.
        mainViewModel.getPiOfflineCredential()
    }

    override fun onReadIdCardSuccess(result: IdCardResult) {
        idCardResult = result
        // idCardResult and result are the same object, so the validateCustomerAge call on the next
        // line also receives the normalised birth date.
        idCardResult?.birthDate = dateUtility.handleIncompleteDate(idCardResult?.birthDate)

        verifyIdCardViewModel.validateCustomerAge(result.birthDate ?: "")
    }

    fun showCheckcardCidByLaserDialog(data: IdCardStatusResult) {
        // A null status code or description is shown as an empty string.
        DialogManager.showCheckcardCidByLaserDialog(
            data.stCode ?: "", data.stDesc ?: "", supportFragmentManager
        )
    }

    private fun onIdCardInvalid() {
        showMessageDialog(getString(R.string.easyapp_pi_card_reader_invalid_id_card))
    }

    /**
     * Called only on the online path, after the card is reported available and before the
     * blacklist check starts.
     */
    abstract fun onIdCardVerified(result: IdCardResult)

    /**
     * Final step of both paths. Offline, it always receives a false limit result with an empty
     * message.
     */
    abstract fun onCheckLimitComplete(
        mobileNumberLimitResult: MobileNumberLimitResult?, idCardResult: IdCardResult?
    )

}
