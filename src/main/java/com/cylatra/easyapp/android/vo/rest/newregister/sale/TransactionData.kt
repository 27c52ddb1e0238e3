/*
 * Holds one sale transaction made of eight optional parts, filled by Gson from the JSON keys named
 * in @SerializedName and copied through an Android Parcel. writeToParcel puts an int marker before
 * each field, 1 when the field is set and 0 when it is null, and then lets each nested object
 * write itself. CREATOR.createFromParcel reads the same markers and hands each set field to that
 * type's own CREATOR. Reads must follow writes field for field, so adding or moving a field means
 * changing both methods together.
 */
package com.cylatra.easyapp.android.vo.rest.newregister.sale

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransactionData(

    @SerializedName("customer")
    val customer: TransactionCustomer?,

    @SerializedName("mainPromotion")
    val mainPromotion: TransactionMainPromotion?,

    @SerializedName("billingInformation")
    val billingInformation: TransactionBill?,

    @SerializedName("seller")
    val seller: TransactionSeller?,

    @SerializedName("simCard")
    val simCard: TransactionSim?,

    @SerializedName("provision")
    val provision: ArrayList<TransactionProvision>?,

    @SerializedName("transactionDetail")
    val transactionDetail: TransactionDetail?,

    @SerializedName("status")
    val status: TransactionStatus?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionData> = object : Parcelable.Creator<TransactionData> {
            // Any marker other than 0 counts as present, so the next bytes are read as that
            // field's nested object.
            override fun createFromParcel(source: Parcel): TransactionData {
                val customer = if (source.readInt() == 0) null else TransactionCustomer.CREATOR.createFromParcel(source)
                val mainPromotion = if (source.readInt() == 0) null else TransactionMainPromotion.CREATOR.createFromParcel(source)
                val billingInformation = if (source.readInt() == 0) null else TransactionBill.CREATOR.createFromParcel(source)
                val seller = if (source.readInt() == 0) null else TransactionSeller.CREATOR.createFromParcel(source)
                val simCard = if (source.readInt() == 0) null else TransactionSim.CREATOR.createFromParcel(source)
                // The list takes two ints, the marker and then the element count. A list of two
                // provisions arrives as 1, 2 and then two provision records. An empty list arrives
                // as 1, 0 and is rebuilt as an empty list, not null.
                val provision = if (source.readInt() == 0) null else source.readInt().let { size ->
                    ArrayList<TransactionProvision>(size).apply {
                        repeat(size) { add(TransactionProvision.CREATOR.createFromParcel(source)) }
                    }
                }
                val transactionDetail = if (source.readInt() == 0) null else TransactionDetail.CREATOR.createFromParcel(source)
                val status = if (source.readInt() == 0) null else TransactionStatus.CREATOR.createFromParcel(source)
                return TransactionData(customer, mainPromotion, billingInformation, seller, simCard, provision, transactionDetail, status)
            }

            // Gives an array of nulls for the Parcelable framework to fill.
            override fun newArray(size: Int): Array<TransactionData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Nested objects are written with flags 0 rather than the flags passed in.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (customer != null) {
            dest.writeInt(1).also { customer.writeToParcel(dest, 0) }
        } else dest.writeInt(0)

        if (mainPromotion != null) {
            dest.writeInt(1).also { mainPromotion.writeToParcel(dest, 0) }
        } else dest.writeInt(0)

        if (billingInformation != null) {
            dest.writeInt(1).also { billingInformation.writeToParcel(dest, 0) }
        } else dest.writeInt(0)

        if (seller != null) {
            dest.writeInt(1).also { seller.writeToParcel(dest, 0) }
        } else dest.writeInt(0)

        if (simCard != null) {
            dest.writeInt(1).also { simCard.writeToParcel(dest, 0) }
        } else dest.writeInt(0)

        if (provision != null) {
            // The count goes before the elements so createFromParcel knows how many records to
            // read back.
            dest.writeInt(1).also { provision.size.also { dest.writeInt(it) }; provision.forEach { it.writeToParcel(dest, 0) }
            }
        } else dest.writeInt(0)

        if (transactionDetail != null) {
            dest.writeInt(1).also { transactionDetail.writeToParcel(dest, 0) }
        } else dest.writeInt(0)

        if (status != null) {
            dest.writeInt(1).also { status.writeToParcel(dest, 0) }
        } else dest.writeInt(0)
    }
}
