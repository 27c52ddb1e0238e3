/*
 * Maps card and customer checks onto Retrofit POST calls: card image classification, face
 * comparison, prepaid identification and activation, image saving, chip and laser ID checks, death
 * status, blacklist, mobile number limit and card type validation. Most paths sit under
 * reliability/, and a few sit under facerecog/ and customerportal/. All of them are resolved
 * against the base URL of the Retrofit instance. Each method returns a Call that has not been
 * executed, and its @Body object is serialized by the converter that instance is configured with.
 */
package com.cylatra.easyapp.android.api.service

import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeRequest
import com.cylatra.easyapp.android.vo.rest.pi.activatenumber.ActivateFirstTimeResponse
import com.cylatra.easyapp.android.vo.rest.pi.blacklist.ValidateIdCardBlackListRequest
import com.cylatra.easyapp.android.vo.rest.pi.blacklist.ValidateIdCardBlackListResponse
import com.cylatra.easyapp.android.vo.rest.pi.classifyimage.ClassifyCardImageRequest
import com.cylatra.easyapp.android.vo.rest.pi.classifyimage.ClassifyCardImageResponse
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceNonIdRequest
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceRequest
import com.cylatra.easyapp.android.vo.rest.pi.compareface.CompareFaceResponse
import com.cylatra.easyapp.android.vo.rest.pi.mobilenumber.CheckLimitMobileNumberRequest
import com.cylatra.easyapp.android.vo.rest.pi.mobilenumber.CheckLimitMobileNumberResponse
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentify.PrepaidIdentifyRequest
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentify.PrepaidIdentifyResponse
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.PrepaidIdentifyAndActivateRequest
import com.cylatra.easyapp.android.vo.rest.pi.prepaididentifyactivation.PrepaidIdentifyAndActivateResponse
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogRequest
import com.cylatra.easyapp.android.vo.rest.pi.saveimage.SaveImageFaceRecogResponse
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckCardCidLaserRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckCardCidResponse
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathStatusReponse
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.CheckDeathStatusRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifychipid.VerifyChipIdResponse
import com.cylatra.easyapp.android.vo.rest.pi.verifyidcard.VerifyIdCardRequest
import com.cylatra.easyapp.android.vo.rest.pi.verifyidcard.VerifyIdCardResponse
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeReponse
import com.cylatra.easyapp.android.vo.rest.validatecard.ValidateCardTypeRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PiService {

    @POST("reliability/ocrclassify")
    fun classifyCardImage(
        @Body
        classifyImageRequest: ClassifyCardImageRequest
    ): Call<ClassifyCardImageResponse>

    /**
     * Shares the reliability/facecompare path with compareNonIdFace. The two differ only in the
     * request type they serialize, and both parse the reply as CompareFaceResponse.
     */
    @POST("reliability/facecompare")
    fun compareFace(
        @Body
        compareFaceRequest: CompareFaceRequest
    ): Call<CompareFaceResponse>


    @POST("facerecog/prepaidIdentifierV2")
    fun prepaidIdentify(
        @Body
        prepaidIdentifyRequest: PrepaidIdentifyRequest
    ): Call<PrepaidIdentifyResponse>

    @POST("facerecog/save-image")
    fun saveImageFaceRecog(
        @Body
        saveImageFaceRecogRequest: SaveImageFaceRecogRequest
    ): Call<SaveImageFaceRecogResponse>

    @POST("reliability/check-death-status")
    fun checkDeathStatus(
        @Body
        checkDeathStatusRequest: CheckDeathStatusRequest
    ): Call<CheckDeathStatusReponse>

    /**
     * Retrofit keeps the trailing slash when it resolves the path, so the request goes to
     * reliability/getApp3Steps/ rather than reliability/getApp3Steps.
     */
    @POST("reliability/getApp3Steps/")
    fun verifyIdCard(
        @Body
        verifyIdCardRequest: VerifyIdCardRequest
    ): Call<VerifyIdCardResponse>

    /**
     * Resolves under customerportal/, while the laser-based card check below uses the reliability/
     * prefix.
     */
    @POST("customerportal/checkcard-cid")
    fun verifyChipId(
        @Body
        verifyChipIdRequest: VerifyChipIdRequest
    ): Call<VerifyChipIdResponse>

    @POST("reliability/checkcard-cid-by-laser")
    fun checkcardCidByLaser(
        @Body
        checkCardCidLaserRequest: CheckCardCidLaserRequest
    ): Call<CheckCardCidResponse>

    @POST("reliability/check-limit-mobile")
    fun checkLimitMobileNumber(
        @Body
        request: CheckLimitMobileNumberRequest
    ): Call<CheckLimitMobileNumberResponse>

    @POST("reliability/check-blacklist")
    fun checkBlackList(
        @Body
        request: ValidateIdCardBlackListRequest
    ): Call<ValidateIdCardBlackListResponse>

    /**
     * Both path values are URL-encoded into their segments. For example, mobileNo 0812345678 and
     * lang EN give reliability/newRegister/0812345678/EN/activatePPSSingSub, and a slash inside a
     * value becomes %2F rather than a new segment. The parameters are nullable, but Retrofit
     * rejects a null path value with an IllegalArgumentException when the request is built, so
     * callers must pass both.
     */
    @POST("reliability/newRegister/{mobileNo}/{lang}/activatePPSSingSub")
    fun activateFirstTime(
        @Path("mobileNo")
        mobileNo: String?,
        @Path("lang")
        lang: String?,
        @Body
        activateFirstTimeRequest: ActivateFirstTimeRequest
    ): Call<ActivateFirstTimeResponse>

    @POST("reliability/v1/prepaidIdentifierAndFirstActivation")
    fun prePaidIndentifyAndActivate(
        @Body
        prepaidIdentifyRequest: PrepaidIdentifyAndActivateRequest
    ): Call<PrepaidIdentifyAndActivateResponse>

    @POST("reliability/validate-card-type")
    fun validateCardType(
        @Body
        request: ValidateCardTypeRequest
    ): Call<ValidateCardTypeReponse>

    /**
     * Posts to the same URL with the same method as compareFace, so only the body fields tell the
     * two requests apart.
     */
    @POST("reliability/facecompare")
    fun compareNonIdFace(
        @Body
        compareFaceNonIdRequest: CompareFaceNonIdRequest

    ): Call<CompareFaceResponse>
}
