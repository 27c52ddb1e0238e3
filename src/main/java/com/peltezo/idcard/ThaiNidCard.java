/*
 * Reads a Thai national ID card through a card terminal and hands the decoding to a reader chosen
 * for the card's layout. load connects and takes the chip ID through GlobalPlatformCard. It then
 * reads a 12-character value from one applet that becomes the laser ID. Next it selects a second
 * applet and reads its version byte to construct a ThaiNidRev2Card or ThaiNidRev3Card. That reader
 * receives both extra values and does either the full or the short read; the getters only delegate
 * to it and return null until a reader has been chosen.
 */
package com.peltezo.idcard;

import android.os.Handler;

import com.peltezo.idthaibaselib.GlobalPlatformCard;
import com.peltezo.idthaibaselib.ICardTerminal;

import java.util.HashMap;

class ThaiNidCard {
    /**
     * Null until load meets a version byte it recognises.
     */
    private IThaiNidCard card = null;
    private ICardTerminal terminal;

    public ThaiNidCard(ICardTerminal reader) {
        this.terminal = reader;
    }

    public boolean load(Handler handler, boolean bLoadPhoto) {
        if (!this.terminal.isCardPresent() || !this.terminal.connect("*")) {
            return false;
        }
        GlobalPlatformCard piccgp = new GlobalPlatformCard(this.terminal);
        String strChipID = piccgp.getChipID();
        int sw = piccgp.selectApplet(com.peltezo.idthaibaselib.Utils.hexStringToBytes("A000000084060002"));
        String strPrintNo = null;
        // 36864 is 0x9000, the ISO 7816 status word for a successful command; the mask keeps only
        // the low 16 bits of sw.
        if ((sw & 65535) == 36864) {
            byte[] res = piccgp.readBinary(0, 23);
            if (res != null) {
                // Decodes the 23 bytes and keeps characters 7 to 18; if the applet select or the
                // read fails, the laser ID passed on is null.
                strPrintNo = com.peltezo.idthaibaselib.Utils.convertToUnicode(res, 0, 23).substring(7, 19);
            }
        }
        String strLaserID = strPrintNo;
        int sw2 = piccgp.selectApplet(com.peltezo.common.Utils.hexStringToBytes("A000000054480001"));
        if ((65535 & sw2) == 36864) {
            // Reads 4 bytes at offset 0 of file 0 in the second applet.
            byte[] res2 = piccgp.readBlock(0, 0, 4);
            if (res2 != null) {
                // Fourth byte holds the card layout version ('2' or '3')
                byte bListVersion = res2[3];
                switch (bListVersion) {
                    case 51:
                        this.card = new ThaiNidRev3Card(this.terminal);
                        break;
                    case 50:
                        this.card = new ThaiNidRev2Card(this.terminal);
                        break;
                }
                IThaiNidCard iThaiNidCard = this.card;
                if (iThaiNidCard != null) {
                    iThaiNidCard.setExtraFields(strChipID, strLaserID);
                    // With no handler, or when the photo is wanted, the full read runs; a handler
                    // without a photo request gets the short getInfo read, which drops the
                    // handler, so no progress is posted.
                    if (handler == null || bLoadPhoto) {
                        return this.card.load(handler, bLoadPhoto);
                    }
                    return this.card.getInfo();
                }
            }
        }
        return false;
    }

    public String getValue(String fldName) {
        IThaiNidCard iThaiNidCard = this.card;
        if (iThaiNidCard != null) {
            return iThaiNidCard.getValue(fldName);
        }
        return null;
    }

    public HashMap<String, String> getProfile() {
        IThaiNidCard iThaiNidCard = this.card;
        if (iThaiNidCard != null) {
            return iThaiNidCard.getProfile();
        }
        return null;
    }

    public byte[] getPhoto() {
        IThaiNidCard iThaiNidCard = this.card;
        if (iThaiNidCard != null) {
            return iThaiNidCard.getBytesPhoto();
        }
        return null;
    }
}
