/*
 * Connects five billing requests to the UI, each made of a use case plus success, failure and
 * loading LiveData streams. In init, each use case's observed result is passed once to convert,
 * together with its success mediator and three callbacks that post into the matching streams. The
 * public methods only wrap their arguments in a Request and call execute. Results then arrive on
 * the streams wired in init, so observers should be attached to the getters before a call is made
 * if they are to see its outcome.
 */
package com.cylatra.easyapp.android.ui.billing

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.cylatra.easyapp.android.domain.billing.GetBillingAccountUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingConvergentUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingCycleUseCase
import com.cylatra.easyapp.android.domain.billing.GetBillingNetExtremeUseCase
import com.cylatra.easyapp.android.domain.billing.QueryBillingCycleUseCase
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.vo.rest.billing.BillingCycle
import com.cylatra.easyapp.android.vo.rest.billing.account.BillingAccount
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeData
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeRequest
import com.cylatra.easyapp.android.vo.ui.billing.cvg.ConvergentBillResult
import com.cylatra.library.boilerx.domain.core.convert
import java.util.ArrayList

class BillingViewModel(private val getBillingAccountUseCase: GetBillingAccountUseCase,
                       private val getBillingNetExtremeUseCase: GetBillingNetExtremeUseCase,
                       private val getBillingConvergentUseCase: GetBillingConvergentUseCase,
                       private val queryBillingCycleUseCase: QueryBillingCycleUseCase,
                       private val getBillingCycleUseCase: GetBillingCycleUseCase) : ViewModel() {

    /**
     * Result source taken from the use case's observe(). It is the input that init hands to
     * convert, and it is read nowhere else.
     */
    private val _getBillingAccountResult = getBillingAccountUseCase.observe()
    private val _getBillingAccountSuccess = MediatorLiveData<ArrayList<BillingAccount>>()
    private val _getBillingAccountFailure = MediatorLiveData<String>()
    /**
     * Loading streams carry Unit, so each post is a bare signal with no progress data; observers
     * react to the emission itself.
     */
    private val _getBillingAccountLoading = MediatorLiveData<Unit>()


    private val _getBillingNetExtremeResult = getBillingNetExtremeUseCase.observe()
    private val _getBillingNetExtremeSuccess = MediatorLiveData<ArrayList<GetBillingNetExtremeData>>()
    private val _getBillingNetExtremeFailure = MediatorLiveData<String>()
    private val _getBillingNetExtremeLoading = MediatorLiveData<Unit>()


    private val _getBillingConvergentResult = getBillingConvergentUseCase.observe()
    private val _getBillingConvergentSuccess = MediatorLiveData<ConvergentBillResult>()
    private val _getBillingConvergentFailure = MediatorLiveData<String>()
    private val _getBillingConvergentLoading = MediatorLiveData<Unit>()

    private val _queryBillingCycleResult = queryBillingCycleUseCase.observe()
    private val _queryBillingCycleSuccess = MediatorLiveData<ArrayList<BillingCycle>>()
    private val _queryBillingCycleFailure = MediatorLiveData<String>()
    private val _queryBillingCycleLoading = MediatorLiveData<Unit>()

    private val _getBillingCycleResult = getBillingCycleUseCase.observe()
    /**
     * Unlike the other success streams, which hold lists or a result object, this one carries a
     * single String.
     */
    private val _getBillingCycleSuccess = MediatorLiveData<String>()
    private val _getBillingCycleFailure = MediatorLiveData<String>()
    private val _getBillingCycleLoading = MediatorLiveData<Unit>()

    /**
     * The getters return the MediatorLiveData instances themselves, typed as MediatorLiveData, so
     * every caller receives the same objects that init posts into.
     */
    val getBillingAccountSuccess get() = _getBillingAccountSuccess
    val getBillingAccountFailure get() = _getBillingAccountFailure
    val getBillingAccountLoading get() = _getBillingAccountLoading

    val getBillingNetExtremeSuccess get() = _getBillingNetExtremeSuccess
    val getBillingNetExtremeFailure get() = _getBillingNetExtremeFailure
    val getBillingNetExtremeLoading get() = _getBillingNetExtremeLoading

    val getBillingConvergentSuccess get() = _getBillingConvergentSuccess
    val getBillingConvergentFailure get() = _getBillingConvergentFailure
    val getBillingConvergentLoading get() = _getBillingConvergentLoading

    val queryBillingCycleSuccess get() = _queryBillingCycleSuccess
    val queryBillingCycleFailure get() = _queryBillingCycleFailure
    val queryBillingCycleLoading get() = _queryBillingCycleLoading

    val getBillingCycleSuccess get() = _getBillingCycleSuccess
    val getBillingCycleFailure get() = _getBillingCycleFailure
    val getBillingCycleLoading get() = _getBillingCycleLoading

    init {
        // postValue hands the value to the main thread, so the callbacks may run off the main
        // thread. Several posts made before the main thread runs can reach observers as only the
        // last value.
        _getBillingAccountResult.convert(_getBillingAccountSuccess, {
            _getBillingAccountSuccess.postValue(it)
        }, {
            // A failure whose message is null is posted as an empty string, so observers always
            // receive a non-null String.
            _getBillingAccountFailure.postValue(it.message ?: "")
        }, {
            _getBillingAccountLoading.postValue(Unit)
        })

        _getBillingNetExtremeResult.convert(_getBillingNetExtremeSuccess, {
            _getBillingNetExtremeSuccess.postValue(it)
        }, {
            _getBillingNetExtremeFailure.postValue(it.message ?: "")
        }, {
            _getBillingNetExtremeLoading.postValue(Unit)
        })

        _getBillingConvergentResult.convert(_getBillingConvergentSuccess, {
            _getBillingConvergentSuccess.postValue(it)
        }, {
            _getBillingConvergentFailure.postValue(it.message ?: "")
        }, {
            _getBillingConvergentLoading.postValue(Unit)
        })

        _queryBillingCycleResult.convert(_queryBillingCycleSuccess, {
            _queryBillingCycleSuccess.postValue(it)
        }, {
            _queryBillingCycleFailure.postValue(it.message ?: "")
        }, {
            _queryBillingCycleLoading.postValue(Unit)
        })

        // The same convert wiring as above, applied to the cycle lookup. Its success value is
        // passed through unchanged as a String.
        _getBillingCycleResult.convert(_getBillingCycleSuccess, {
            _getBillingCycleSuccess.postValue(it)
        }, {
            _getBillingCycleFailure.postValue(it.message ?: "")
        }, {
            _getBillingCycleLoading.postValue(Unit)
        })
    }

    /**
     * needFresh defaults to true, so a plain getBillingAccount(cardId) passes true in the Request.
     * The cardId is forwarded as given, null included.
     */
    fun getBillingAccount(cardId: String?, needFresh: Boolean = true) {
        getBillingAccountUseCase.execute(Request(cardId, needFresh))
    }

    fun getBillingNetExtreme(billingAccountList: ArrayList<BillingAccount>?) {
        // The request always pairs the fixed string "1" with the given list, which may be null.
        // Unlike the account call, the second Request argument is always true here.
        val req = GetBillingNetExtremeRequest("1", billingAccountList)
        getBillingNetExtremeUseCase.execute(Request(req, true))
    }

    /**
     * Builds its Request the same way as getBillingAccount but feeds the convergent use case,
     * whose result lands on the getBillingConvergent streams.
     */
    fun getBillingConvergent(cardId: String?, needFresh: Boolean = true) {
        getBillingConvergentUseCase.execute(Request(cardId, needFresh))
    }

    fun queryBillingCycle() {
        // Takes no arguments. Every call sends the same fixed Request of "N" and true.
        queryBillingCycleUseCase.execute(Request("N", true))
    }

    fun getBillingCycle(billingCycle: String?) {
        // The nullable billingCycle is passed as-is, and the second Request argument is always
        // true.
        getBillingCycleUseCase.execute(Request(billingCycle, true))
    }
}
