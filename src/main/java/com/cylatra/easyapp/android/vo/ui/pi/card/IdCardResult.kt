/*
 * Holds the fields read from an identity card as nullable, mutable properties and makes them
 * Parcelable so a result can travel between Android components. Two read-only properties rebuild a
 * serialized profile from the current values on every read, one as a '#'-delimited line and one as
 * a JSON object string, so changes to the fields show up in later reads.
 */
package com.cylatra.easyapp.android.vo.ui.pi.card

import android.os.Parcelable

import java.util.HashMap

import kotlinx.android.parcel.Parcelize

import org.json.JSONObject

@Parcelize
data class IdCardResult(

        var docId: String? = null,
        var thaiTitleName: String? = null,
        var thaiFirstName: String? = null,
        var thaiMiddleName: String? = null,
        var thaiLastName: String? = null,
        var englishTitleName: String? = null,
        var englishFirstName: String? = null,
        var englishMiddleName: String? = null,
        var englishLastName: String? = null,
        var birthDate: String? = null,
        var sex: String? = null,
        var address: String? = null,
        var moo: String? = null,
        var trok: String? = null,
        var soi: String? = null,
        var thanon: String? = null,
        var tumbol: String? = null,
        var amphur: String? = null,
        var province: String? = null,
        var issuePlace: String? = null,
        var issueDate: String? = null,
        var expireDate: String? = null,
        var zipCode: String? = null,

        var chipId: String? = null,
        var laserId: String? = null,
        var photoFileName: String? = null,
        var requestNo: String? = null

) : Parcelable {
    /**
     * Joins a fixed "000000" prefix and 23 fields with '#', giving 24 segments in a fixed order.
     * Kotlin string concatenation turns a null field into the text "null", and a '#' inside any
     * value would shift the position of every later segment for a reader that splits on it.
     */
    val profileString: String
        get() = "000000" + "#" + docId + "#" +
                this.thaiTitleName + "#" +
                this.thaiFirstName + "#" +
                this.thaiMiddleName + "#" +
                this.thaiLastName + "#" +
                this.englishTitleName + "#" +
                this.englishFirstName + "#" +
                this.englishMiddleName + "#" +
                this.englishLastName + "#" +
                this.birthDate + "#" +
                this.sex + "#" +
                this.address + "#" +
                this.moo + "#" +
                this.trok + "#" +
                this.soi + "#" +
                this.thanon + "#" +
                this.tumbol + "#" +
                this.amphur + "#" +
                this.province + "#" +
                this.issuePlace + "#" +
                this.issueDate + "#" +
                this.expireDate + "#" +
                this.chipId

    val profileJson: String
        get() {
            // A HashMap does not keep insertion order, so the key order in the JSON text is not
            // fixed and readers must look values up by key.
            val objectList = HashMap<String, String?>()
            objectList["IdCardNo"] = this.docId
            objectList["ThaiTitleName"] = this.thaiTitleName
            objectList["ThaiFirstName"] = this.thaiFirstName
            objectList["ThaiMiddleName"] = this.thaiMiddleName
            objectList["ThaiLastName"] = this.thaiLastName
            objectList["EnglishTitleName"] = this.englishTitleName
            objectList["EnglishFirstName"] = this.englishFirstName
            objectList["EnglishMiddleName"] = this.englishMiddleName
            objectList["EnglishLastName"] = this.englishLastName
            objectList["Birthdate"] = this.birthDate
            objectList["Sex"] = this.sex
            objectList["Address"] = this.address
            objectList["Moo"] = this.moo
            objectList["Trok"] = this.trok
            objectList["Soi"] = this.soi
            objectList["Thanon"] = this.thanon
            objectList["Tumbol"] = this.tumbol
            objectList["Amphur"] = this.amphur
            objectList["Province"] = this.province
            objectList["IssuePlace"] = this.issuePlace
            objectList["IssueDate"] = this.issueDate
            objectList["ExpireDate"] = this.expireDate
            objectList["LaserID"] = this.chipId

            // The map holds 23 distinct keys, so no entry overwrites another, and the JSON is
            // rebuilt from scratch on each access.
            return JSONObject(objectList as Map<*, *>).toString()
        }

    /**
     * Returning 0 declares that the parcel contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
