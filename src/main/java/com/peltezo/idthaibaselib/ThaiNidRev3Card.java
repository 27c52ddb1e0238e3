package com.peltezo.idthaibaselib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Base ThaiNid Library<br>
 * <b>Revision 3 Card definition reader class</b><br><br>
 *
 */
public class ThaiNidRev3Card extends GlobalPlatformCard implements IThaiNidCard {

    private HashMap<String, String> docFields = null;
    private byte[] bytesPhoto = null;
    private IDCardListener _listener;
    private byte[] buffer;
    private int totalSize, progress;
    private String _chipID, _laserID;

    /**
     * Revision 3 card constructor<br>
     *
     * @param terminal card reader terminal wrapper
     * @param listener receiver of messages, errors and progress
     */
    public ThaiNidRev3Card(ICardTerminal terminal, IDCardListener listener) {
        super(terminal);
        docFields = new HashMap<String, String>();
        bytesPhoto = null;
        buffer = null;
        _listener = listener;
        _chipID = null;
        _laserID = null;
    }


    /**
     * Attach extra fields which basically the values of chip id and laser id<br>
     * Usually MUST be called before calling either getInfo or load functions.
     *
     * @param chipId the card secure chip's ID code
     * @param laserId the letter/laser ID code
     */
    @Override
    public void setExtraFields(String chipId, String laserId) {
        _chipID = chipId;
        _laserID = laserId;
    }

    /**
     * Get Card information.
     *
     * @return a status code, 0 for success, otherwise reading fail.
     */
    @Override
    public int getInfo() {
        docFields.clear();
        bytesPhoto = null;
        // totalSize is the sum of both reads below, 117 + 8, so progress ends at 100.
        totalSize = 125;
        progress = 0;
        // Reads 117 bytes from offset 4, past the 4-byte Version that load reads: 13 chars of
        // DocID, then 100 chars of '#'-separated Thai name.
        if (readData(0, 4, 117)) {
            String s = Utils.convertToUnicode(buffer, 0, 113);
            docFields.put("DocID", s.substring(0, 13));
            // The name must split into at least four parts (title, first, middle, last), or get
            // throws IndexOutOfBoundsException.
            List<String> str = Arrays.asList(s.substring(13, 113).trim().split("#"));
            docFields.put("ThaiTitleName", str.get(0));
            docFields.put("ThaiFirstName", str.get(1));
            docFields.put("ThaiMiddleName", str.get(2));
            docFields.put("ThaiLastName", str.get(3).trim());
            // Offset 367 is 226 + 141, the same ExpireDate position that load reads from its
            // second block.
            if (readData(0, 367, 8)) {
                docFields.put("ExpireDate", Utils.convertToUnicode(buffer, 0, 8));
                return 0;
            } else
                return -7821;
        } else
            return -7820;
    }

    /**
     * Load key document fields information.
     *
     * @param loadProfile load profile if set to true
     * @param loadPhoto load photograph if set to true
     * @return a status code: 0 for Success; otherwise reading fail.
     */
    @Override
    public int load(boolean loadProfile, boolean loadPhoto) {
        docFields.clear();
        bytesPhoto = null;
        totalSize = 0;
        progress = 0;
        if (loadProfile) {
            // totalSize is the sum of all bytes read, so progress ends at 100: 551 = 226 + 151 +
            // 174 and 5118 = 20 * 250 + 118.
            totalSize += 551;
        }
        if (loadPhoto) {
            totalSize += 5118;
        }
        if (loadProfile) {
            postMessage("Load holder profile");
            // Layout of the first block: 4 version, 13 ID, 100 Thai name, 100 English name, 8
            // birthdate and 1 sex, 226 in all.
            if (readData(0, 0, 226)) {
                docFields.put("DocName", "National-ID (ICC)");
                docFields.put("Nationality", "THA");
                String s = Utils.convertToUnicode(buffer, 0, 226);
                docFields.put("Version", s.substring(0, 4));
                docFields.put("DocID", s.substring(4, 17));
                List<String> str = Arrays.asList(s.substring(17, 117).trim().split("#"));
                docFields.put("ThaiTitleName", str.get(0));
                docFields.put("ThaiFirstName", str.get(1));
                docFields.put("ThaiMiddleName", str.get(2));
                docFields.put("ThaiLastName", str.get(3).trim());
                // Unlike the Thai name, this part is not trimmed before the split; only the last
                // part is trimmed.
                List<String> lstr = Arrays.asList(s.substring(117, 217).split("#"));
                docFields.put("EnglishTitleName", lstr.get(0));
                docFields.put("EnglishFirstName", lstr.get(1));
                docFields.put("EnglishMiddleName", lstr.get(2));
                docFields.put("EnglishLastName", lstr.get(3).trim());
                docFields.put("Birthdate", s.substring(217, 225));
                docFields.put("Sex", s.substring(225, 226));
            } else
                return -7801;

            // The second block follows at 226: 20 request number, 100 place, 13 issuer, 8 issue
            // date, 8 expiry and 2 type, 151 in all.
            if (readData(0, 226, 151)) {
                String s = Utils.convertToUnicode(buffer, 0, 151);
                docFields.put("RequestNo", s.substring(0, 20));
                docFields.put("IssuePlace", s.substring(20, 120).trim());
                docFields.put("IssuerCode", s.substring(120, 133));
                docFields.put("IssueDate", s.substring(133, 141));
                docFields.put("ExpireDate", s.substring(141, 149));
                docFields.put("CardType", s.substring(149, 151));
            } else
                return -7802;
            // Offset 5497 is 379 + 5118, just past the photo: 160 chars of '#'-separated address,
            // then a 14-char photo reference.
            if (readData(0, 5497, 174)) {
                String s = Utils.convertToUnicode(buffer, 0, 174);
                List<String> str = Arrays.asList(s.substring(0, 160).split("#"));
                formatProfileString(str);
                docFields.put("Address", str.get(0));
                docFields.put("Moo", str.get(1));
                docFields.put("Trok", str.get(2));
                docFields.put("Soi", str.get(3));
                docFields.put("Thanon", str.get(4));
                docFields.put("Tumbol", str.get(5));
                docFields.put("Amphur", str.get(6));
                docFields.put("Province", str.get(7).trim());
                docFields.put("PhotoReference", s.substring(160, 174));
                // These are null unless setExtraFields was called first.
                docFields.put("ChipID", _chipID);
                docFields.put("LaserID", _laserID);
            } else
                return -7803;
        } // loadProfile
        if (loadPhoto) {
            postMessage("Load holder photo");
            bytesPhoto = new byte[5118];
            // 20 blocks of 250 bytes followed by a last block of 118 bytes
            int offset = 0, length = 250, fpos = 379, cnt = 21;
            while (cnt-- > 0) {
                if (cnt == 0)
                    length = 118;
                if (readData(0, fpos, length)) {
                    System.arraycopy(buffer, 0, bytesPhoto, offset, length);
                    offset = offset + length;
                    fpos = fpos + length;
                } else {
                    // The code is -7700 minus the 1-based block number, e.g. -7701 for the first
                    // block and -7721 for the last.
                    return -7700 - (21 - cnt);
                }
            }
        }// loadPhoto
        return 0;
    }

    private void postMessage(String message) {
        if (_listener != null)
            _listener.onIDCardMessage(message);
    }

    private void postErrorMessage(int code, String message) {
        if (_listener != null)
            _listener.onIDCardError(code, message);
    }

    private void setProgress(int current, int total) {
        if (_listener != null) {
            // Integer percent; total must be nonzero, e.g. 377 of 5669 gives 6.
            int p = current * 100 / total;
            _listener.onIDCardProgress(p);
        }
    }

    /**
     * Get document profile field value.
     *
     * @param key field's key key string
     * @return string of value the field
     */
    @Override
    public String getValue(String key) {
        if (docFields != null)
            return docFields.get(key);
        else
            return null;
    }

    /**
     * Get all profile fields.
     *
     * @return hash map of the fields and their values
     */
    @Override
    public HashMap<String, String> getProfile() {
        return docFields;
    }

    /**
     * Get byte array of the card holder's photograph.
     *
     * @return byte array
     */
    @Override
    public byte[] getBytesPhoto() {
        return bytesPhoto;
    }

    // read fixed length of data from card and also update progress.
    private boolean readData(int ins, int offset, int size) {
        // buffer is replaced on every call, so callers copy what they need before the next read.
        buffer = readBlock(ins, offset, size);
        if (buffer == null) {
            postErrorMessage(-7910, String.format("Load block %d offset %04X failed.", ins, offset));
            return false;
        }
        // Progress counts requested sizes, matching how totalSize is summed in load.
        progress += size;
        setProgress(progress, totalSize);
        return true;
    }

    // format String List for profile.
    private void formatProfileString(List<String> str) {
        for (int i = 0; i < str.size(); i++) {
            String sx = "";
            if (str.get(i) != null)
                sx = str.get(i);
            // Index gives the address part; its Thai label prefix is removed and index 0, the
            // house number, is left as is.
            switch (i) {
                case 1: // หมู่ที่
                    sx = trimTitleText("หมู่ที่", sx);
                    break;
                case 2: // ตรอก
                    sx = trimTitleText("ตรอก", sx);
                    break;
                case 3: // ซอย
                    sx = trimTitleText("ซอย", sx);
                    break;
                case 4: // ถนน
                    sx = trimTitleText("ถนน", sx);
                    break;
                // Both label forms are tried because an address carries one or the other.
                case 5: // ตำบล || แขวง
                    sx = trimTitleText("แขวง", sx);
                    sx = trimTitleText("ตำบล", sx);
                    break;
                case 6: // อำเภอ || เขต
                    sx = trimTitleText("เขต", sx);
                    sx = trimTitleText("อำเภอ", sx);
                    break;
                case 7: // จังหวัด
                    sx = trimTitleText("จังหวัด", sx);
                    break;
                default:
                    break;
            }
            str.set(i, sx);
        }
    }

    // trim title word from a text
    private String trimTitleText(String title, String text) {
        // A text shorter than the title, or not starting with it, is returned unchanged.
        if (title.length() <= text.length()) {
            if (text.substring(0, title.length()).equals(title)) {
                text = text.substring(title.length(), text.length());
                text = text.trim();
            }
        }
        return text;
    }
}
