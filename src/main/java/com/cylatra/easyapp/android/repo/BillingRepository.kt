/*
 * Wraps the billing endpoints of BillingService as LiveData streams of Result, with each public
 * method building a one-off anonymous resource object and returning its asLiveData(). Three
 * methods (account, NetExtreme, convergent) extend NetworkBoundResource and pair the network call
 * with a cached copy in billingPreference. They read that copy in loadFromDb, decide in
 * shouldFetch whether to call the network, and store converted results in saveCallResult. The two
 * billing cycle methods extend DirectNetworkBoundResource; they only call the network and convert
 * the response, touching no cache. All five share the same appExecutors and pass
 * refreshTokenInterceptor as retryInterceptor.
 */
package com.cylatra.easyapp.android.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cylatra.easyapp.android.api.service.BillingService
import com.cylatra.easyapp.android.db.hawk.BillingPreference
import com.cylatra.easyapp.android.repo.core.Request
import com.cylatra.easyapp.android.repo.interceptor.RetryRefreshTokenInterceptor
import com.cylatra.easyapp.android.vo.rest.billing.BillingCycle
import com.cylatra.easyapp.android.vo.rest.billing.account.BillingAccount
import com.cylatra.easyapp.android.vo.rest.billing.cvg.BillingConvergent
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeData
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeRequest
import com.cylatra.library.boilerx.repository.core.AppExecutors
import com.cylatra.library.boilerx.repository.core.vo.Result

import com.cylatra.easyapp.android.vo.rest.billing.account.GetBillingAccountResponse
import com.cylatra.easyapp.android.vo.rest.billing.cvg.GetBillingConvergentResponse
import com.cylatra.easyapp.android.vo.rest.billing.GetBillingCycleResponse
import com.cylatra.easyapp.android.vo.rest.billing.netextreme.GetBillingNetExtremeResponse
import com.cylatra.easyapp.android.vo.rest.billing.QueryBillingCycleResponse
import com.cylatra.library.boilerx.network.core.RequestContainer
import com.cylatra.library.boilerx.repository.core.DirectNetworkBoundResource
import com.cylatra.library.boilerx.repository.core.NetworkBoundResource

import java.util.ArrayList

/**
 * billingService and billingPreference are public vals, so code outside the class can reach the
 * same service and cache that these resources use.
 */
class BillingRepository(
    private val appExecutors: AppExecutors,
    val billingService: BillingService,
    val billingPreference: BillingPreference,
    private val refreshTokenInterceptor: RetryRefreshTokenInterceptor
) {
    /**
     * request.value is the argument sent to the service, while request.needFresh only steers
     * shouldFetch; the list is cached through getBillingAccountList and saveBillingAccountList.
     */
    fun getBillingAccount(request: Request<String?>): LiveData<Result<ArrayList<BillingAccount>>> {
        return object :
            NetworkBoundResource<String?, ArrayList<BillingAccount>, GetBillingAccountResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {

            override fun loadFromDb(): LiveData<ArrayList<BillingAccount>> {
                // A new MutableLiveData is made on every load and filled with postValue, so the
                // cached list is delivered later on the main thread rather than being set when
                // loadFromDb returns.
                return MutableLiveData<ArrayList<BillingAccount>>().apply { postValue(billingPreference.getBillingAccountList()) }
            }

            override fun saveCallResult(item: ArrayList<BillingAccount>?) {
                // item may be null, since convertToResultType returns null when the response has
                // no data, and it is handed to saveBillingAccountList unchanged.
                billingPreference.saveBillingAccountList(item)
            }

            override fun shouldFetch(data: ArrayList<BillingAccount>?): Boolean {
                // needFresh is compared with true so that a null flag counts as false. For
                // example, needFresh null with a cached non-null list gives false and no fetch. An
                // empty cached list is still non-null, so it also skips the fetch.
                return request.needFresh == true || data == null
            }

            override fun createCall(): RequestContainer<String?, GetBillingAccountResponse> {
                // The service call sits inside the lambda, so building the container sends
                // nothing; execute() runs the call synchronously wherever the lambda is invoked.
                return RequestContainer(request.value) {
                    billingService.getBillingAccount(request.value).execute()
                }
            }

            override fun convertToResultType(response: GetBillingAccountResponse): ArrayList<BillingAccount>? {
                // A null data and a null billingAccountList both yield null rather than an empty
                // list.
                return response.data?.billingAccountList
            }

            /**
             * errorMessage is ignored here; every resource in this class has the same empty
             * callFailed.
             */
            override fun callFailed(errorMessage: String) { }

        }.asLiveData()

    }

    /**
     * [GetBillingNetExtremeRequest]
     * ใช้เพื่อทำการ ดึงยอด Billing NetExtreme
     */
    fun getBillingNetExtreme(request: Request<GetBillingNetExtremeRequest>): LiveData<Result<ArrayList<GetBillingNetExtremeData>>> {
        // Has the same cache-then-fetch shape as getBillingAccount, but the cached value and the
        // converted result are the response's data list itself, with no inner wrapper field.
        return object :
            NetworkBoundResource<GetBillingNetExtremeRequest, ArrayList<GetBillingNetExtremeData>, GetBillingNetExtremeResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {

            override fun loadFromDb(): LiveData<ArrayList<GetBillingNetExtremeData>> {
                return MutableLiveData<ArrayList<GetBillingNetExtremeData>>().apply { postValue(billingPreference.getBillingNetExtreme()) }
            }

            override fun saveCallResult(item: ArrayList<GetBillingNetExtremeData>?) {
                billingPreference.saveBillingNetExtreme(item)
            }

            override fun shouldFetch(data: ArrayList<GetBillingNetExtremeData>?): Boolean {
                return request.needFresh == true || data == null
            }

            override fun createCall(): RequestContainer<GetBillingNetExtremeRequest, GetBillingNetExtremeResponse> {
                return RequestContainer(request.value) {
                    billingService.getBillingNetExtreme(request.value).execute()
                }
            }

            /**
             * ทำการ return object [ArrayList<GetBillingNetExtremeData>]
             */
            override fun convertToResultType(response: GetBillingNetExtremeResponse): ArrayList<GetBillingNetExtremeData>? {
                // Null data gives a null result.
                return response?.data
            }

            override fun callFailed(errorMessage: String) { }

        }.asLiveData()

    }

    /**
     * Mirrors getBillingAccount using the convergent list getter and saver, and needFresh forces a
     * fetch the same way.
     */
    fun getBillingConvergent(request: Request<String?>): LiveData<Result<ArrayList<BillingConvergent>>> {
        return object :
            NetworkBoundResource<String?, ArrayList<BillingConvergent>, GetBillingConvergentResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {

            override fun loadFromDb(): LiveData<ArrayList<BillingConvergent>> {
                return MutableLiveData<ArrayList<BillingConvergent>>().apply { postValue(billingPreference.getBillingConvergentList()) }
            }

            override fun saveCallResult(item: ArrayList<BillingConvergent>?) {
                billingPreference.saveBillingConvergentList(item)
            }

            override fun shouldFetch(data: ArrayList<BillingConvergent>?): Boolean {
                return request.needFresh == true || data == null
            }

            override fun createCall(): RequestContainer<String?, GetBillingConvergentResponse> {
                return RequestContainer(request.value) {
                    billingService.getBillingConvergent(request.value).execute()
                }
            }

            override fun convertToResultType(response: GetBillingConvergentResponse): ArrayList<BillingConvergent>? {
                // Null data or a null billingConvergentList yields null, which saveCallResult then
                // passes on to saveBillingConvergentList.
                return response.data?.billingConvergentList
            }

            override fun callFailed(errorMessage: String) { }

        }.asLiveData()

    }

    /**
     * [String]
     * ใช้เพื่อทำการ ดึงตั้ง Billing Cycle มาแสดง
     */
    fun queryBillingCycle(request: Request<String>): LiveData<Result<ArrayList<BillingCycle>>> {
        // No loadFromDb, saveCallResult or shouldFetch is overridden here, so needFresh is never
        // read and nothing is stored in billingPreference.
        return object :
            DirectNetworkBoundResource<String, ArrayList<BillingCycle>, QueryBillingCycleResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {

            override fun createCall(): RequestContainer<String, QueryBillingCycleResponse> {
                return RequestContainer(request.value) {
                    billingService.queryBillingCycle(request.value).execute()
                }
            }

            /**
             * ทำการ return ArrayList<BillingCycle> (ว่างถ้าไม่มีข้อมูล)
             */
            override fun convertToResultType(response: QueryBillingCycleResponse): ArrayList<BillingCycle>? {
                // Copies into a new ArrayList and falls back to an empty list, so the result is
                // never null. Null data gives size 0, and a three-item billCycleList gives a fresh
                // three-item ArrayList.
                return ArrayList(response.data?.billCycleList ?: emptyList())
            }

            override fun callFailed(errorMessage: String) { }

        }.asLiveData()

    }

    /**
     * [String]
     * ใช้เพื่อทำการ ดึงตั้ง Billing Cycle มาแสดง
     */
    fun getBillingCycle(request: Request<String?>): LiveData<Result<String>> {
        // A direct network resource like queryBillingCycle, except that the request value is
        // nullable and the result is a single String.
        return object :
            DirectNetworkBoundResource<String?, String, GetBillingCycleResponse>(
                appExecutors,
                retryInterceptor = refreshTokenInterceptor
            ) {

            override fun createCall(): RequestContainer<String?, GetBillingCycleResponse> {
                return RequestContainer(request.value) {
                    billingService.getBillingCycle(request.value).execute()
                }
            }

            /**
             * ทำการ return String
             */
            override fun convertToResultType(response: GetBillingCycleResponse): String? {
                // The String is passed through as-is, and missing data gives a null result.
                return response.data
            }

            override fun callFailed(errorMessage: String) { }

        }.asLiveData()

    }

}
