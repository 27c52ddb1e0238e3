/*
 * Decodes a layout-2 Thai ID card into a map of named text fields plus an optional photo byte
 * array, reading fixed-offset blocks through GlobalPlatformCard.readBlock. load and getInfo both
 * clear the map and then call readData in a fixed order. readData overwrites the shared buffer2
 * with each block it fetches, so every block is decoded before the next read. Progress and error
 * text go as Android messages to the handler that load sets, and nothing is sent when no handler
 * is set. setExtraFields must run before load, or ChipID and LaserID are stored as null.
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

class ThaiNidRev2Card extends GlobalPlatformCard implements IThaiNidCard {
    /**
     * Running byte count of successful reads since load began; setProgress turns it into a
     * percentage of totalSize.
     */
    private int progress;
    private int totalSize;
    private HashMap<String, String> docFields = null;
    private byte[] bytesPhoto = null;
    /**
     * Holds only the most recent block from readBlock, or null after a failed read.
     */
    private byte[] buffer2 = null;
    private Handler handler = null;
    private String _chipID = null;
    private String _laserID = null;

    public ThaiNidRev2Card(ICardTerminal reader) {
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
        // Short read: the 117 bytes at file 1 offset 4 start at the DocID, so here DocID sits at
        // characters 0 to 13 rather than 4 to 17 as in load, and only the first 113 bytes are
        // decoded.
        this.docFields.clear();
        // Clearing the handler makes the progress and error calls in readData do nothing, which
        // also keeps setProgress from dividing by a totalSize that is still 0 when no load has
        // run.
        this.handler = null;
        this.bytesPhoto = null;
        if (readData(1, 4, 117)) {
            String fld0 = com.peltezo.idthaibaselib.Utils.convertToUnicode(this.buffer2, 0, 113);
            this.docFields.put("DocID", fld0.substring(0, 13));
            // split("#") drops trailing empty strings, so a name block with fewer than four
            // non-trailing parts throws an IndexOutOfBoundsException at get.
            this.docFields.put("ThaiTitleName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(0));
            this.docFields.put("ThaiFirstName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(1));
            this.docFields.put("ThaiMiddleName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(2));
            this.docFields.put("ThaiLastName", Arrays.asList(fld0.substring(13, 113).trim().split("#")).get(3).trim());
            // Offset 367 is 226 + 141, the ExpireDate position inside the second block that load
            // reads, so both methods take the same 8 bytes.
            if (readData(1, 367, 8)) {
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
        this.buffer2 = null;
        // 541 is the three text reads, 226 + 151 + 164; 5659 adds the 5118 photo bytes, so the
        // percentage reaches 100 at the end of either path.
        this.totalSize = bLoadPhoto ? 5659 : 541;
        this.progress = 0;
        setProgress(0, this.totalSize);
        // Put before any read, so these two entries stay in the map even when the first read
        // fails.
        this.docFields.put("DocName", "National-ID (ICC)");
        this.docFields.put("Nationality", "THA");
        if (readData(1, 0, 226)) {
            // The substring offsets need the decoded string to have at least one character per
            // byte read; a shorter string throws StringIndexOutOfBoundsException.
            String fld0 = com.peltezo.common.Utils.convertToUnicode(this.buffer2, 0, 226);
            this.docFields.put("Version", fld0.substring(0, 4));
            this.docFields.put("DocID", fld0.substring(4, 17));
            this.docFields.put("ThaiTitleName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(0));
            this.docFields.put("ThaiFirstName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(1));
            this.docFields.put("ThaiMiddleName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(2));
            this.docFields.put("ThaiLastName", Arrays.asList(fld0.substring(17, 117).trim().split("#")).get(3));
            String info = fld0.substring(117, 217);
            // Unlike the Thai block, the English block is split without trim, so any padding stays
            // on its last part.
            this.docFields.put("EnglishTitleName", Arrays.asList(info.split("#")).get(0));
            this.docFields.put("EnglishFirstName", Arrays.asList(info.split("#")).get(1));
            this.docFields.put("EnglishMiddleName", Arrays.asList(info.split("#")).get(2));
            this.docFields.put("EnglishLastName", Arrays.asList(info.split("#")).get(3));
            this.docFields.put("Birthdate", fld0.substring(217, 225));
            this.docFields.put("Sex", fld0.substring(225, 226));
            if (readData(1, 226, 151)) {
                String fld1 = com.peltezo.common.Utils.convertToUnicode(this.buffer2, 0, 151);
                this.docFields.put("RequestNo", fld1.substring(0, 20));
                this.docFields.put("IssuePlace", fld1.substring(20, 120).trim());
                this.docFields.put("IssuerCode", fld1.substring(120, 133));
                this.docFields.put("IssueDate", fld1.substring(133, 141));
                this.docFields.put("ExpireDate", fld1.substring(141, 149));
                this.docFields.put("DocType", fld1.substring(149, 151));
                // The address block comes from file 0 at offset 4, while both profile blocks above
                // come from file 1.
                if (readData(0, 4, 164)) {
                    // After splitMoo, dList is expected to hold Address, Moo, Trok, Soi, Thanon,
                    // Tumbol, Amphur and Province at indexes 0 to 7; fewer non-trailing parts
                    // throws at get.
                    String fld2 = splitMoo(com.peltezo.common.Utils.convertToUnicode(this.buffer2, 0, 164));
                    List<String> dList = Arrays.asList(fld2.split("#"));
                    // Arrays.asList supports set, so formatProfileString rewrites the entries in
                    // place and the puts below see the trimmed values.
                    formatProfileString(dList);
                    this.docFields.put("Address", dList.get(0));
                    this.docFields.put("Moo", dList.get(1));
                    this.docFields.put("Trok", dList.get(2));
                    this.docFields.put("Soi", dList.get(3));
                    this.docFields.put("Thanon", dList.get(4));
                    this.docFields.put("Tumbol", dList.get(5));
                    this.docFields.put("Amphur", dList.get(6));
                    this.docFields.put("Province", dList.get(7));
                    this.docFields.put("PhotoReference", fld2.substring(150, 164));
                    this.docFields.put("ChipID", this._chipID);
                    this.docFields.put("LaserID", this._laserID);
                    this.bytesPhoto = null;
                    if (bLoadPhoto) {
                        int bcount = 250;
                        int offset = 379;
                        int dst = 0;
                        int counter = 21;
                        this.bytesPhoto = new byte[5118];
                        // Photo is read as 20 blocks of 250 bytes plus a final 118-byte block
                        while (counter > 0) {
                            counter -= 1;
                            // counter is decremented before the test, so the loop runs 21 times
                            // and only the last pass reads the short block; the reads cover
                            // offsets 379 to 379 + 5118 - 1 = 5496.
                            if (counter == 0) {
                                bcount = 118;
                            }
                            if (!readData(0, offset, bcount)) {
                                // A failed block returns false with bytesPhoto only partly filled,
                                // while the text fields already in the map stay there.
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
        // Thread.interrupted clears the interrupt flag as it tests it, so one interrupt of the
        // loading thread stops this load and is not seen again.
        if (Thread.interrupted()) {
            postMessage("User stop loading");
            return false;
        }
        this.buffer2 = readBlock(file, offset, count);
        if (this.buffer2 == null) {
            // The offset is printed as four hex digits, e.g. offset 367 appears as 016F.
            postMessage(String.format("Load block %d offset %04X failed.", Integer.valueOf(file), Integer.valueOf(offset)));
            return false;
        }
        // Only successful reads add to progress; e.g. after the first 226-byte read with totalSize
        // 541 the handler gets (226 * 100) / 541 = 41.
        this.progress += count;
        setProgress(this.progress, this.totalSize);
        return true;
    }

    /**
     * Messages share what 9000; arg1 9901 marks a text message, with its text under the Bundle key
     * "msg", while setProgress uses arg1 9902 with the percentage in arg2.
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
            // Multiplying before the integer division keeps precision, and the result rounds down.
            message.arg2 = (val * 100) / total;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Inserts '#' before the first occurrence of the Moo prefix literal so that part splits off as
     * its own field; when the prefix is absent or at index 0 the text comes back unchanged.
     */
    private String splitMoo(String input) {
        String output = input;
        int index = output.indexOf("หมู่ที่");
        if (index > 0) {
            StringBuilder sb = new StringBuilder(output);
            output = sb.insert(index, '#').toString();
        }
        return output;
    }

    /**
     * Each index from 1 to 7 loses the Thai prefix literal for its field, with indexes 5 and 6
     * trying two prefixes in turn; index 0 and any index past 7 are kept, and null entries become
     * "".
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
     * Strips a leading title and trims the rest, e.g. title "ซอย" with text "ซอย 5" gives "5";
     * text that does not start with title, or is shorter than it, comes back unchanged.
     */
    private String trimTitleText(String title, String text) {
        if (title.length() > text.length()) {
            return text;
        }
        String element = text.substring(0, title.length());
        return element.equals(title) ? text.substring(title.length(), text.length()).trim() : text;
    }
}
