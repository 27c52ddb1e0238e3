/*
 * Declares the Retrofit calls for the new-registration flow. They cover seller and customer
 * checks, the ID-card blacklist limit, creating the registration, the 5G tariff selling-model
 * lookup, saving images and creating the sale transaction. Each returns an unexecuted Call. The
 * interface sets no order between these steps; callers decide it.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationRequest
import com.cylatra.easyapp.android.vo.rest.newregister.create.CreateNewRegistrationResponse
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoRequest
import com.cylatra.easyapp.android.vo.rest.newregister.free_sim.QueryTariffSellingModelInfoResponse
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageRequest
import com.cylatra.easyapp.android.vo.rest.newregister.image.SaveNewRegistrationImageResponse
import com.cylatra.easyapp.android.vo.rest.newregister.sale.UpdateSaleTransactionRequest
import com.cylatra.easyapp.android.vo.rest.newregister.sale.UpdateSaleTransactionResponse
import com.cylatra.easyapp.android.vo.rest.newregister.validate.blacklist.ValidateIdCardBlackListLimitResponse
import com.cylatra.easyapp.android.vo.rest.newregister.validate.customer.ValidateCustomerResponse
import com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerRequest
import com.cylatra.easyapp.android.vo.rest.newregister.validate.seller.CheckSellerResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NewRegisterService {

    @POST("reliability/check-seller-ccsm")
    fun checkSeller(
        @Body
        checkSellerRequest: CheckSellerRequest
    ): Call<CheckSellerResponse>

    /**
     * The ID card fills a path segment, so a null idCard makes Retrofit throw while building the
     * request instead of sending it.
     */
    @GET("customerPortal/newRegister/{idCard}/blackListLimit")
    fun validateIdCardBlackListLimit(
        @Path("idCard") idCard: String?
    ): Call<ValidateIdCardBlackListLimitResponse>

    /**
     * The card number is sent under the "identity" key and its type under "idCardType"; a null
     * value leaves that key out of the query.
     */
    @GET("reliability/validate-customer-new-register")
    fun validateCustomer(
        @Query("idCardType")
        idCardType: String?,
        @Query("identity")
        cardId: String?,
    ): Call<ValidateCustomerResponse>

    @POST("reliability/newRegister/createNewRegistration")
    fun createNewRegistration(
        @Body
        createNewRegistrationRequest: CreateNewRegistrationRequest?
    ): Call<CreateNewRegistrationResponse>

    @POST("reliability/query-5g-tariff-selling-model-info")
    fun queryTariffSellingModelInfo(
        @Body
        queryTariffSellingModelInfoRequest: QueryTariffSellingModelInfoRequest
    ): Call<QueryTariffSellingModelInfoResponse>

    /**
     * The request object is sent as the body to the save-imagesV2 path.
     */
    @POST("reliability/save-imagesV2")
    fun saveNewRegistrationImage(
        @Body
        saveNewRegistrationImageReq: SaveNewRegistrationImageRequest
    ): Call<SaveNewRegistrationImageResponse>

    /**
     * Although the method is named update, it POSTs to the create-sale-transaction path.
     */
    @POST("reliability/create-sale-transaction")
    fun updateSaleTransaction(
        @Body
        updateSaleTransactionReq: UpdateSaleTransactionRequest
    ): Call<UpdateSaleTransactionResponse>


}
