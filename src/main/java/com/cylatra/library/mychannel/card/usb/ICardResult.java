/*
 * Holds the fields read from an identity card as plain strings and offers them in three forms: a
 * '#'-joined profile string, a JSON object string and an Android Parcel. Setters return the same
 * instance, so one chained expression can fill a result, and getters hand back the stored values
 * unchanged. The Parcel constructor and writeToParcel must walk the twenty-five fields in the same
 * order, because Parcel strings carry no names and are read back by position. CREATOR is the entry
 * point Android uses to rebuild instances from a Parcel.
 */
package com.cylatra.library.mychannel.card.usb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ICardResult implements Parcelable {

    /**
     * Every field is a nullable string with no default. A field that is never set stays null,
     * shows up as the text "null" in getProfileString, and travels through the Parcel as null.
     */
    private String docId;
    private String thaiTitleName;
    private String thaiFirstName;
    private String thaiMiddleName;
    private String thaiLastName;
    private String englishTitleName;
    private String englishFirstName;
    private String englishMiddleName;
    private String englishLastName;
    private String birthDate;
    private String sex;
    private String address;
    private String moo;
    private String trok;
    private String soi;
    private String thanon;
    private String tumbol;
    private String amphur;
    private String province;
    private String issuePlace;
    private String issueDate;
    private String expireDate;
    /**
     * chipId, laserId and requestNo are carried in the profile string and the Parcel, but
     * getProfileJson leaves them out.
     */
    private String chipId;
    private String laserId;
    private String requestNo;

    /**
     * Empty constructor for building a result field by field with the chained setters.
     */
    public ICardResult() {
    }

    public String getDocId() {
        return docId;
    }

    /**
     * Each setter stores the value as given, with no trimming or checks, and returns this so calls
     * chain, for example new ICardResult().setDocId(a).setSex(b).
     */
    public ICardResult setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public String getThaiTitleName() {
        return thaiTitleName;
    }

    public ICardResult setThaiTitleName(String thaiTitleName) {
        this.thaiTitleName = thaiTitleName;
        return this;
    }

    public String getThaiFirstName() {
        return thaiFirstName;
    }

    public ICardResult setThaiFirstName(String thaiFirstName) {
        this.thaiFirstName = thaiFirstName;
        return this;
    }

    public String getThaiMiddleName() {
        return thaiMiddleName;
    }

    public ICardResult setThaiMiddleName(String thaiMiddleName) {
        this.thaiMiddleName = thaiMiddleName;
        return this;
    }

    public String getThaiLastName() {
        return thaiLastName;
    }

    public ICardResult setThaiLastName(String thaiLastName) {
        this.thaiLastName = thaiLastName;
        return this;
    }

    public String getEnglishTitleName() {
        return englishTitleName;
    }

    public ICardResult setEnglishTitleName(String englishTitleName) {
        this.englishTitleName = englishTitleName;
        return this;
    }

    public String getEnglishFirstName() {
        return englishFirstName;
    }

    public ICardResult setEnglishFirstName(String englishFirstName) {
        this.englishFirstName = englishFirstName;
        return this;
    }

    public String getEnglishMiddleName() {
        return englishMiddleName;
    }

    public ICardResult setEnglishMiddleName(String englishMiddleName) {
        this.englishMiddleName = englishMiddleName;
        return this;
    }

    public String getEnglishLastName() {
        return englishLastName;
    }

    public ICardResult setEnglishLastName(String englishLastName) {
        this.englishLastName = englishLastName;
        return this;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public ICardResult setBirthDate(String birthDate) {
        this.birthDate = birthDate;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public ICardResult setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public ICardResult setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getMoo() {
        return moo;
    }

    public ICardResult setMoo(String moo) {
        this.moo = moo;
        return this;
    }

    public String getTrok() {
        return trok;
    }

    public ICardResult setTrok(String trok) {
        this.trok = trok;
        return this;
    }

    public String getSoi() {
        return soi;
    }

    public ICardResult setSoi(String soi) {
        this.soi = soi;
        return this;
    }

    public String getThanon() {
        return thanon;
    }

    public ICardResult setThanon(String thanon) {
        this.thanon = thanon;
        return this;
    }

    public String getTumbol() {
        return tumbol;
    }

    public ICardResult setTumbol(String tumbol) {
        this.tumbol = tumbol;
        return this;
    }

    public String getAmphur() {
        return amphur;
    }

    public ICardResult setAmphur(String amphur) {
        this.amphur = amphur;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public ICardResult setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public ICardResult setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
        return this;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public ICardResult setIssueDate(String issueDate) {
        this.issueDate = issueDate;
        return this;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public ICardResult setExpireDate(String expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    public String getChipId() {
        return chipId;
    }

    public ICardResult setChipId(String chipId) {
        this.chipId = chipId;
        return this;
    }

    public String getLaserId() {
        return laserId;
    }

    public ICardResult setLaserId(String laserId) {
        this.laserId = laserId;
        return this;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public ICardResult setRequestNo(String requestNo) {
        this.requestNo = requestNo;
        return this;
    }

    /**
     * Builds the result by plain concatenation: the fixed "000000" head, then each of the
     * twenty-five fields preceded by "#", giving twenty-six segments. Java renders a null field as
     * "null", so an unread middle name yields "...#<first>#null#<last>#...". Splitting the result
     * on "#" recovers the fields by position only while no field value itself contains "#".
     */
    public String getProfileString() {
        return "000000"
                + "#"
                + this.getDocId()
                + "#"
                + this.getThaiTitleName()
                + "#"
                + this.getThaiFirstName()
                + "#"
                + this.getThaiMiddleName()
                + "#"
                + this.getThaiLastName()
                + "#"
                + this.getEnglishTitleName()
                + "#"
                + this.getEnglishFirstName()
                + "#"
                + this.getEnglishMiddleName()
                + "#"
                + this.getEnglishLastName()
                + "#"
                + this.getBirthDate()
                + "#"
                + this.getSex()
                + "#"
                + this.getAddress()
                + "#"
                + this.getMoo()
                + "#"
                + this.getTrok()
                + "#"
                + this.getSoi()
                + "#"
                + this.getThanon()
                + "#"
                + this.getTumbol()
                + "#"
                + this.getAmphur()
                + "#"
                + this.getProvince()
                + "#"
                + this.getIssuePlace()
                + "#"
                + this.getIssueDate()
                + "#"
                + this.getExpireDate()
                + "#"
                + this.getChipId()
                + "#"
                + this.getLaserId()
                + "#"
                + this.getRequestNo();
    }

    /**
     * Collects twenty-two of the fields into a HashMap under fixed key names and serializes the
     * map with org.json. docId goes out under the key "IdCardNo" and birthDate under "Birthdate".
     * Because a HashMap is used, the key order in the output text is not fixed, so readers must
     * look keys up by name.
     */
    public String getProfileJson() {
        Map<String, String> jsonInfo = new HashMap<>();
        jsonInfo.put("IdCardNo", this.getDocId());
        jsonInfo.put("ThaiTitleName", this.getThaiTitleName());
        jsonInfo.put("ThaiFirstName", this.getThaiFirstName());
        jsonInfo.put("ThaiMiddleName", this.getThaiMiddleName());
        jsonInfo.put("ThaiLastName", this.getThaiLastName());
        jsonInfo.put("EnglishTitleName", this.getEnglishTitleName());
        jsonInfo.put("EnglishFirstName", this.getEnglishFirstName());
        jsonInfo.put("EnglishMiddleName", this.getEnglishMiddleName());
        jsonInfo.put("EnglishLastName", this.getEnglishLastName());
        jsonInfo.put("Birthdate", this.getBirthDate());
        jsonInfo.put("Sex", this.getSex());
        jsonInfo.put("Address", this.getAddress());
        jsonInfo.put("Moo", this.getMoo());
        jsonInfo.put("Trok", this.getTrok());
        jsonInfo.put("Soi", this.getSoi());
        jsonInfo.put("Thanon", this.getThanon());
        jsonInfo.put("Tumbol", this.getTumbol());
        jsonInfo.put("Amphur", this.getAmphur());
        jsonInfo.put("Province", this.getProvince());
        jsonInfo.put("IssuePlace", this.getIssuePlace());
        jsonInfo.put("IssueDate", this.getIssueDate());
        jsonInfo.put("ExpireDate", this.getExpireDate());

        return new JSONObject(jsonInfo).toString();
    }

    /**
     * Rebuilds an instance by reading strings in exactly the order writeToParcel wrote them. A new
     * field must be added at the same position in both methods; otherwise every later field is
     * read into the wrong slot.
     */
    protected ICardResult(Parcel in) {
        docId = in.readString();
        thaiTitleName = in.readString();
        thaiFirstName = in.readString();
        thaiMiddleName = in.readString();
        thaiLastName = in.readString();
        englishTitleName = in.readString();
        englishFirstName = in.readString();
        englishMiddleName = in.readString();
        englishLastName = in.readString();
        birthDate = in.readString();
        sex = in.readString();
        address = in.readString();
        moo = in.readString();
        trok = in.readString();
        soi = in.readString();
        thanon = in.readString();
        tumbol = in.readString();
        amphur = in.readString();
        province = in.readString();
        issuePlace = in.readString();
        issueDate = in.readString();
        expireDate = in.readString();
        chipId = in.readString();
        laserId = in.readString();
        requestNo = in.readString();
    }

    /**
     * Android uses this to recreate ICardResult objects, singly or as arrays, when a Parcel
     * holding them is unpacked.
     */
    public static final Creator<ICardResult> CREATOR = new Creator<ICardResult>() {
        @Override
        public ICardResult createFromParcel(Parcel in) {
            return new ICardResult(in);
        }

        @Override
        public ICardResult[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ICardResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors, which fits because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docId);
        dest.writeString(thaiTitleName);
        dest.writeString(thaiFirstName);
        dest.writeString(thaiMiddleName);
        dest.writeString(thaiLastName);
        dest.writeString(englishTitleName);
        dest.writeString(englishFirstName);
        dest.writeString(englishMiddleName);
        dest.writeString(englishLastName);
        dest.writeString(birthDate);
        dest.writeString(sex);
        dest.writeString(address);
        dest.writeString(moo);
        dest.writeString(trok);
        dest.writeString(soi);
        dest.writeString(thanon);
        dest.writeString(tumbol);
        dest.writeString(amphur);
        dest.writeString(province);
        dest.writeString(issuePlace);
        dest.writeString(issueDate);
        dest.writeString(expireDate);
        dest.writeString(chipId);
        dest.writeString(laserId);
        dest.writeString(requestNo);
    }
}
