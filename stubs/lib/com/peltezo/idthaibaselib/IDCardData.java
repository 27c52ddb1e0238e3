// Stand-in for the Peltezo Thai ID base library's IDCardData (not in the project): the data read
// from a Thai ID card, taken from a card reader class's profile fields and photo.
package com.peltezo.idthaibaselib;

import java.util.Map;

public class IDCardData {
    public final String nationalID;
    public final String thaiTitleName;
    public final String thaiFirstName;
    public final String thaiMiddleName;
    public final String thaiLastName;
    public final String englishTitleName;
    public final String englishFirstName;
    public final String englishMiddleName;
    public final String englishLastName;
    public final String birthDate;
    public final String sex;
    public final String address;
    public final String moo;
    public final String trok;
    public final String soi;
    public final String thanon;
    public final String tumbol;
    public final String amphur;
    public final String province;
    public final String issuePlace;
    public final String issueDate;
    public final String expireDate;
    public final String chipID;
    public final String requestNo;
    public final String laserID;
    private final byte[] photo;

    public IDCardData(Map<String, String> profile, byte[] photo) {
        nationalID = profile.get("DocID");
        thaiTitleName = profile.get("ThaiTitleName");
        thaiFirstName = profile.get("ThaiFirstName");
        thaiMiddleName = profile.get("ThaiMiddleName");
        thaiLastName = profile.get("ThaiLastName");
        englishTitleName = profile.get("EnglishTitleName");
        englishFirstName = profile.get("EnglishFirstName");
        englishMiddleName = profile.get("EnglishMiddleName");
        englishLastName = profile.get("EnglishLastName");
        birthDate = profile.get("Birthdate");
        sex = profile.get("Sex");
        address = profile.get("Address");
        moo = profile.get("Moo");
        trok = profile.get("Trok");
        soi = profile.get("Soi");
        thanon = profile.get("Thanon");
        tumbol = profile.get("Tumbol");
        amphur = profile.get("Amphur");
        province = profile.get("Province");
        issuePlace = profile.get("IssuePlace");
        issueDate = profile.get("IssueDate");
        expireDate = profile.get("ExpireDate");
        chipID = profile.get("ChipID");
        requestNo = profile.get("RequestNo");
        laserID = profile.get("LaserID");
        this.photo = photo;
    }

    public byte[] getPhoto() {
        return photo;
    }
}
