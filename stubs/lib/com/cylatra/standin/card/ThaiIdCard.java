// A Thai national ID card (layout version 3) answering APDUs, for the stand-in card readers. Its
// values come from ThaiIdCardSlot. Applets and commands it knows:
//   GET DATA CPLC  80 CA 9F 7F 00       -> 9F 7F len <ChipID bytes> 90 00
//   SELECT         00 A4 04 00 Lc AID   -> 90 00 for A000000084060002 (laser ID) and
//                                          A000000054480001 (holder data), else 6A 82
//   READ BINARY    00 B0 off Le         -> laser ID file: 7 bytes header, LaserID (12), 4 spaces
//   Thai ID read   80 B0 off 02 00 len  -> 61 len, then GET RESPONSE 00 C0 00 00 len -> data 90 00
// The holder data file (file 0) has the layout the card reader classes parse:
//   0 version "0003" | 4 DocID 13 | 17 Thai name 100 (title#first#middle#last) | 117 English name
//   100 | 217 Birthdate 8 | 225 Sex 1 | 226 RequestNo 20 | 246 IssuePlace 100 | 346 IssuerCode 13 |
//   359 IssueDate 8 | 367 ExpireDate 8 | 375 CardType 2 | 379 photo 5118 | 5497 address 160
//   (Address#Moo#Trok#Soi#Thanon#Tumbol#Amphur#Province) | 5657 PhotoReference 14
// Text is TIS-620, padded with spaces.
package com.cylatra.standin.card;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

public final class ThaiIdCard {
    static final byte[] AID_LASER = {(byte) 0xA0, 0x00, 0x00, 0x00, (byte) 0x84, 0x06, 0x00, 0x02};
    static final byte[] AID_HOLDER = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x54, 0x48, 0x00, 0x01};
    static final int PHOTO_OFFSET = 379;
    static final int PHOTO_SIZE = 5118;
    static final int FILE_SIZE = 5671;

    private final byte[] chipId;
    private final byte[] laserFile;
    private final byte[] holderFile;
    private byte[] selected;
    private byte[] pending;

    ThaiIdCard(Properties values, File baseDir) {
        String chip = values.getProperty("ChipID", "").replace(" ", "");
        chipId = chip.isEmpty() ? null : com.peltezo.common.Utils.hexStringToBytes(chip);

        laserFile = new byte[23];
        Arrays.fill(laserFile, (byte) ' ');
        put(laserFile, 7, 12, values.getProperty("LaserID", ""));

        holderFile = new byte[FILE_SIZE];
        Arrays.fill(holderFile, (byte) ' ');
        put(holderFile, 0, 4, "0003");
        put(holderFile, 4, 13, values.getProperty("DocID", ""));
        put(holderFile, 17, 100, join(values, "ThaiTitleName", "ThaiFirstName", "ThaiMiddleName", "ThaiLastName"));
        put(holderFile, 117, 100, join(values, "EnglishTitleName", "EnglishFirstName", "EnglishMiddleName", "EnglishLastName"));
        put(holderFile, 217, 8, values.getProperty("Birthdate", ""));
        put(holderFile, 225, 1, values.getProperty("Sex", ""));
        put(holderFile, 226, 20, values.getProperty("RequestNo", ""));
        put(holderFile, 246, 100, values.getProperty("IssuePlace", ""));
        put(holderFile, 346, 13, values.getProperty("IssuerCode", ""));
        put(holderFile, 359, 8, values.getProperty("IssueDate", ""));
        put(holderFile, 367, 8, values.getProperty("ExpireDate", ""));
        put(holderFile, 375, 2, values.getProperty("CardType", ""));
        Arrays.fill(holderFile, PHOTO_OFFSET, PHOTO_OFFSET + PHOTO_SIZE, (byte) 0);
        byte[] photo = readPhoto(values.getProperty("Photo"), baseDir);
        System.arraycopy(photo, 0, holderFile, PHOTO_OFFSET, Math.min(photo.length, PHOTO_SIZE));
        put(holderFile, 5497, 160, join(values, "Address", "Moo", "Trok", "Soi", "Thanon", "Tumbol", "Amphur", "Province"));
        put(holderFile, 5657, 14, values.getProperty("PhotoReference", ""));
    }

    /** Answers one command APDU with response data and status word. */
    public byte[] transmit(byte[] apdu) {
        if (apdu == null || apdu.length < 4) {
            return sw(0x6700);
        }
        int cla = apdu[0] & 0xFF;
        int ins = apdu[1] & 0xFF;
        int offset = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
        if (cla == 0x80 && ins == 0xCA && offset == 0x9F7F) {
            if (chipId == null) {
                return sw(0x6A88);
            }
            byte[] data = new byte[3 + chipId.length];
            data[0] = (byte) 0x9F;
            data[1] = 0x7F;
            data[2] = (byte) chipId.length;
            System.arraycopy(chipId, 0, data, 3, chipId.length);
            return withSw(data, 0x9000);
        }
        if (cla == 0x00 && ins == 0xA4 && apdu.length >= 5) {
            byte[] aid = Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xFF)));
            if (Arrays.equals(aid, AID_LASER)) {
                selected = laserFile;
            } else if (Arrays.equals(aid, AID_HOLDER)) {
                selected = holderFile;
            } else {
                selected = null;
                return sw(0x6A82);
            }
            return sw(0x9000);
        }
        if (cla == 0x00 && ins == 0xB0 && apdu.length == 5) {
            if (selected != laserFile) {
                return sw(0x6986);
            }
            return read(laserFile, offset, apdu[4] & 0xFF, false);
        }
        if (cla == 0x80 && ins == 0xB0 && apdu.length == 7) {
            if (selected != holderFile) {
                return sw(0x6986);
            }
            if (apdu[5] != 0) {
                return sw(0x6A82);
            }
            return read(holderFile, offset, apdu[6] & 0xFF, true);
        }
        if (cla == 0x00 && ins == 0xC0 && apdu.length == 5) {
            byte[] data = pending;
            pending = null;
            if (data == null) {
                return sw(0x6985);
            }
            return withSw(Arrays.copyOf(data, Math.min(data.length, apdu[4] & 0xFF)), 0x9000);
        }
        return sw(0x6D00);
    }

    private byte[] read(byte[] file, int offset, int length, boolean viaGetResponse) {
        if (offset + length > file.length) {
            return sw(0x6B00);
        }
        byte[] data = Arrays.copyOfRange(file, offset, offset + length);
        if (viaGetResponse) {
            pending = data;
            return sw(0x6100 | length);
        }
        return withSw(data, 0x9000);
    }

    private static String join(Properties values, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            if (i > 0) {
                sb.append('#');
            }
            sb.append(values.getProperty(keys[i], ""));
        }
        return sb.toString();
    }

    /** TIS-620 text into file[offset, offset + width), cut to width; the rest stays blank. */
    private static void put(byte[] file, int offset, int width, String text) {
        for (int i = 0; i < width && i < text.length(); i++) {
            char c = text.charAt(i);
            byte b;
            if (c < 0x80) {
                b = (byte) c;
            } else if (c >= 0x0E01 && c <= 0x0E5B) {
                b = (byte) (c - 0x0E01 + 0xA1);
            } else {
                b = (byte) '?';
            }
            file[offset + i] = b;
        }
    }

    private static byte[] readPhoto(String path, File baseDir) {
        if (path == null || path.isEmpty()) {
            return new byte[0];
        }
        File file = new File(path);
        if (!file.isAbsolute() && baseDir != null) {
            file = new File(baseDir, path);
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] withSw(byte[] data, int sw) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) (sw >> 8);
        out[data.length + 1] = (byte) sw;
        return out;
    }
}
