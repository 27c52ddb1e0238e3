/*
 * Decodes a layout-3 Thai ID card into named text fields and an optional photo, reading every
 * block from file 0. getInfo does a short read of the ID, Thai name and expiry date. load reads
 * two profile blocks, then the address block at offset 5497, then, if asked, the photo, posting
 * progress and status text through the handler it is given. readData puts each block it fetches in
 * buffer2, so each block is decoded straight after its read. getProfile returns the same map that
 * each load or getInfo clears and refills.
 */
package com.peltezo.idcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peltezo.idthaibaselib.GlobalPlatformCard;
import com.peltezo.idthaibaselib.ICardTerminal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class ThaiNidRev3Card extends GlobalPlatformCard implements IThaiNidCard {
    /**
     * Bytes read successfully since load began; setProgress reports it as a percentage of
     * totalSize.
     */
    private int progress;
    private int totalSize;
    private HashMap<String, String> docFields = null;
    private byte[] bytesPhoto = null;
    /**
     * Holds only the latest block from readBlock, or null after a failed read.
     */
    private byte[] buffer2 = null;
    private Handler handler = null;
    private String _chipID = null;
    private String _laserID = null;

    public ThaiNidRev3Card(ICardTerminal reader) {
        super(reader);
        this.docFields = new HashMap<>();
        this.bytesPhoto = null;
        this.buffer2 = null;
        this.handler = null;
        this._chipID = null;
        this._laserID = null;
    }

    @Override // com.peltezo.idcard.IThaiNidCard
    public void setExtraFields(String strChipID, String strLaserID) {
        this._chipID = strChipID;
        this._laserID = strLaserID;
    }

    @Override // com.peltezo.idcard.IThaiNidCard
    public Boolean getInfo() {
        // Reads 117 bytes at offset 4, where the DocID begins, and decodes the first 113; offset
        // 367 below is 226 + 141, the ExpireDate position inside load's second block.
        this.docFields.clear();
        this.bytesPhoto = null;
        // With no handler, readData posts nothing, and setProgress returns before dividing by a
        // totalSize that is 0 if no load has run.
        this.handler = null;
        if (readData(0, 4, 117)) {
            String fld0 = com.peltezo.idthaibaselib.Utils.convertToUnicode(this.buffer2, 0, 113);
            this.docFields.put("DocID", fld0.substring(0, 13));
            this.docFields.put("ThaiTitleName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(0));
            this.docFields.put("ThaiFirstName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(1));
            this.docFields.put("ThaiMiddleName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(2));
            // Only this path trims the last Thai name again after the split; load stores it as
            // split.
            this.docFields.put("ThaiLastName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(3).trim());
            if (readData(0, 367, 8)) {
                this.docFields.put("ExpireDate", com.peltezo.idthaibaselib.Utils.convertToUnicode(this.buffer2, 0, 8));
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.peltezo.idcard.IThaiNidCard
    public boolean load(Handler handler, boolean bLoadPhoto) {
        this.handler = handler;
        this.docFields.clear();
        this.bytesPhoto = null;
        // 551 is 226 + 151 + 174 for the three text reads, and 5669 adds the 5118 photo bytes, so
        // either path ends at 100 percent.
        this.totalSize = bLoadPhoto ? 5669 : 551;
        this.progress = 0;
        setProgress(0, this.totalSize);
        // Sent before any read, so the handler sees it even when the first read fails.
        postMessage("Load holder profile");
        if (readData(0, 0, 226)) {
            // Added only after the first read succeeds, so a failed first read leaves the map
            // empty.
            this.docFields.put("DocName", "National-ID (ICC)");
            this.docFields.put("Nationality", "THA");
            // The substring offsets need at least one decoded character per byte; a shorter string
            // throws StringIndexOutOfBoundsException.
            String fld0 = com.peltezo.common.Utils.convertToUnicode(this.buffer2, 0, 226);
            this.docFields.put("Version", fld0.substring(0, 4));
            this.docFields.put("DocID", fld0.substring(4, 17));
            // split("#") drops trailing empty strings, so fewer than four non-trailing name parts
            // throws at get.
            this.docFields.put("ThaiTitleName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(0));
            this.docFields.put("ThaiFirstName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(1));
            this.docFields.put("ThaiMiddleName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(2));
            this.docFields.put("ThaiLastName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(3));
            // The English block is split without trim, so padding stays on its last part.
            this.docFields.put("EnglishTitleName", Arrays.asList(fld0.substring(117, 217).split("#")).get(0));
            this.docFields.put("EnglishFirstName", Arrays.asList(fld0.substring(117, 217).split("#")).get(1));
            this.docFields.put("EnglishMiddleName", Arrays.asList(fld0.substring(117, 217).split("#")).get(2));
            this.docFields.put("EnglishLastName", Arrays.asList(fld0.substring(117, 217).split("#")).get(3));
            this.docFields.put("Birthdate", fld0.substring(217, 225));
            this.docFields.put("Sex", fld0.substring(225, 226));
            if (readData(0, 226, 151)) {
                String fld1 = com.peltezo.common.Utils.convertToUnicode(this.buffer2, 0, 151);
                this.docFields.put("RequestNo", fld1.substring(0, 20));
                this.docFields.put("IssuePlace", fld1.substring(20, 120).trim());
                this.docFields.put("IssuerCode", fld1.substring(120, 133));
                this.docFields.put("IssueDate", fld1.substring(133, 141));
                this.docFields.put("ExpireDate", fld1.substring(141, 149));
                this.docFields.put("DocType", fld1.substring(149, 151));
                // The 174-byte address block starts at 5497, directly after the photo range 379 to
                // 5496 that the loop below reads.
                if (readData(0, 5497, 174)) {
                    String fld2 = com.peltezo.common.Utils.convertToUnicode(this.buffer2, 0, 174);
                    // Only the first 160 characters are split into the eight address parts, taken
                    // as the card separates them; characters 160 to 174 become PhotoReference.
                    List<String> dList2 = Arrays.asList(fld2.substring(0, 160).split("#"));
                    // Arrays.asList supports set, so the prefixes are stripped in place before the
                    // puts read the list.
                    formatProfileString(dList2);
                    this.docFields.put("Address", dList2.get(0));
                    this.docFields.put("Moo", dList2.get(1));
                    this.docFields.put("Trok", dList2.get(2));
                    this.docFields.put("Soi", dList2.get(3));
                    this.docFields.put("Thanon", dList2.get(4));
                    this.docFields.put("Tumbol", dList2.get(5));
                    this.docFields.put("Amphur", dList2.get(6));
                    this.docFields.put("Province", dList2.get(7));
                    this.docFields.put("PhotoReference", fld2.substring(160, 174));
                    this.docFields.put("ChipID", this._chipID);
                    this.docFields.put("LaserID", this._laserID);
                    this.bytesPhoto = null;
                    if (bLoadPhoto) {
                        int offset = 379;
                        int bcount = 250;
                        int counter = 21;
                        int dst = 0;
                        postMessage("Load holder photo");
                        this.bytesPhoto = new byte[5118];
                        // Photo is read as 20 blocks of 250 bytes plus a final 118-byte block
                        while (counter > 0) {
                            // The decrement comes first, so the loop runs 21 times and the 21st
                            // pass, seeing 0, reads the 118-byte tail; dst ends at 20 * 250 + 118
                            // = 5118, the array length.
                            counter -= 1;
                            if (counter == 0) {
                                bcount = 118;
                            }
                            if (!readData(0, offset, bcount)) {
                                // A failed block returns false and leaves bytesPhoto partly
                                // filled; the text fields stay in the map.
                                return false;
                            }
                            System.arraycopy(this.buffer2, 0, this.bytesPhoto, dst, bcount);
                            dst += bcount;
                            offset += bcount;
                        }
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Text messages use what 9000 and arg1 9901, with the text under the Bundle key "msg";
     * progress messages use arg1 9902.
     */
    private void postMessage(String msg) {
        Handler handler = this.handler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 9000;
            message.arg1 = 9901;
            Bundle bd = new Bundle();
            bd.putString("msg", msg);
            message.setData(bd);
            this.handler.sendMessage(message);
        }
    }

    private void setProgress(int val, int total) {
        Handler handler = this.handler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 9000;
            message.arg1 = 9902;
            // Integer division rounds down; e.g. after the last photo block 5669 * 100 / 5669
            // gives 100.
            message.arg2 = (val * 100) / total;
            this.handler.sendMessage(message);
        }
    }

    @Override // com.peltezo.idcard.IThaiNidCard
    public String getValue(String fldName) {
        HashMap<String, String> hashMap = this.docFields;
        if (hashMap != null) {
            return hashMap.get(fldName);
        }
        return null;
    }

    @Override // com.peltezo.idcard.IThaiNidCard
    public HashMap<String, String> getProfile() {
        return this.docFields;
    }

    @Override // com.peltezo.idcard.IThaiNidCard
    public byte[] getBytesPhoto() {
        return this.bytesPhoto;
    }

    private boolean readData(int file, int offset, int count) {
        // Thread.interrupted also clears the flag, so an interrupt ends this load once and later
        // reads on the thread go ahead.
        if (Thread.interrupted()) {
            postMessage("User stop loading");
            return false;
        }
        this.buffer2 = readBlock(file, offset, count);
        if (this.buffer2 == null) {
            // Offset 5497 is printed as 1579 by the four-digit hex format.
            postMessage(String.format("Load block %d offset %04X failed.", Integer.valueOf(file), Integer.valueOf(offset)));
            return false;
        }
        // Failed reads add nothing; e.g. the first 226-byte read with totalSize 551 reports (226 *
        // 100) / 551 = 41.
        this.progress += count;
        setProgress(this.progress, this.totalSize);
        return true;
    }

    /**
     * Strips the matching Thai prefix literal from each address part at indexes 1 to 7, where 5
     * and 6 try two prefixes in turn; index 0 and anything past 7 keep their text, and null
     * becomes "".
     */
    private void formatProfileString(List<String> dList) {
        for (int i = 0; i < dList.size(); i++) {
            String s = dList.get(i) == null ? "" : dList.get(i);
            switch (i) {
                case 1:
                    s = trimTitleText("หมู่ที่", s);
                    break;
                case 2:
                    s = trimTitleText("ตรอก", s);
                    break;
                case 3:
                    s = trimTitleText("ซอย", s);
                    break;
                case 4:
                    s = trimTitleText("ถนน", s);
                    break;
                case 5:
                    s = trimTitleText("ตำบล", trimTitleText("แขวง", s));
                    break;
                case 6:
                    s = trimTitleText("อำเภอ", trimTitleText("เขต", s));
                    break;
                case 7:
                    s = trimTitleText("จังหวัด", s);
                    break;
            }
            dList.set(i, s);
        }
    }

    /**
     * Removes a leading title and trims what follows, e.g. title "ถนน" with text "ถนน 1" gives
     * "1"; the length test keeps substring from throwing when text is shorter than title, such as
     * "".
     */
    private String trimTitleText(String title, String text) {
        if (title.length() > text.length()) {
            return text;
        }
        String element = text.substring(0, title.length());
        return element.equals(title) ? text.substring(title.length(), text.length()).trim() : text;
    }
}
