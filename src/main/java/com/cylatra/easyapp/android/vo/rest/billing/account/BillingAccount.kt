/*
 * Carries one billing account's details, read by Gson from annotated JSON keys, and lets Android
 * pass it between components as a Parcelable. A Parcel holds unnamed values in sequence, so
 * writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.cylatra.easyapp.android.vo.rest.billing.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class BillingAccount(
    @SerializedName("billingName")var billingName:String?=null,
    @SerializedName("mobileNo")  var mobileNumberList:ArrayList<String>?=null,
    @SerializedName("billCycleFrom")var billCycleFrom:String?=null,
    @SerializedName("billCycleTo")var billCycleTo:String?=null,
    @SerializedName("payDate")   var payDate:String?=null,
    @SerializedName("billingAddr")var billingAddress:String?=null,
    @SerializedName("billAcctNo")var billAccountNumber:String?=null,
    @SerializedName("bill")      var bill:String?=null,
    @SerializedName("billingSystem")var billingSystem:String?=null,
    @SerializedName("productPkg")var productPackage:String?=null,
    @SerializedName("billMedia")var billMedia:String?=null
):Parcelable {

    /**
     * Writes the name, then the mobile list, then nine strings; any new field must be written and
     * read at the same position in both methods.
     */
    override fun writeToParcel(parcel:Parcel,desFlag:Int){
        parcel.writeString(billingName)
        // presence flag, then size and items of the mobile number list
        if(mobileNumberList!=null){
            parcel.writeInt(1)
            parcel.writeInt(mobileNumberList!!.size)
            for(mobile in mobileNumberList!!)parcel.writeString(mobile)
        }else{
            parcel.writeInt(0)
        }

        // A mismatch with the nine reads in createFromParcel would shift every later value into
        // the wrong field.
        parcel.writeString(billCycleFrom)
        parcel.writeString(billCycleTo)
        parcel.writeString(payDate)
        parcel.writeString(billingAddress)
        parcel.writeString(billAccountNumber)
        parcel.writeString(bill)
        parcel.writeString(billingSystem)
        parcel.writeString(productPackage)
        parcel.writeString(billMedia)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents():Int{
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static Creator field when rebuilding the object.
     */
    companion object CREATOR: Parcelable.Creator<BillingAccount> {
        override fun createFromParcel(parcel:Parcel):BillingAccount {
            val billingName = parcel.readString()
            var mobileNumberList:ArrayList<String>? = null
            // A zero flag leaves the list null, so null comes back as null; flag 1 with size 0
            // skips the loop and returns an empty list.
            if(parcel.readInt()!=0){
                var size = parcel.readInt()
                mobileNumberList = ArrayList<String>(size)
                // Counts down from size, so a size of 3 reads three strings into a list already
                // sized for them.
                while(size!=0){
                    mobileNumberList.add(parcel.readString()!!)
                    size--
                }
            }
            val billCycleFrom = parcel.readString()
            val billCycleTo = parcel.readString()
            val payDate = parcel.readString()
            val billingAddress = parcel.readString()
            val billAccountNumber = parcel.readString()
            val bill = parcel.readString()
            val billingSystem = parcel.readString()
            val productPackage = parcel.readString()
            val billMedia = parcel.readString()
            return BillingAccount(billingName,mobileNumberList,billCycleFrom,billCycleTo,payDate,billingAddress,billAccountNumber,bill,billingSystem,productPackage,billMedia)
        }

        /**
         * Gives an all-null array of the requested size for reading arrays of this type.
         */
        override fun newArray(size:Int):Array<BillingAccount?>{
            return arrayOfNulls(size)
        }
    }
}
