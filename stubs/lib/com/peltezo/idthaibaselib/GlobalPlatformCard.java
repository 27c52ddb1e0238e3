// Stand-in for the Peltezo Thai ID base library's GlobalPlatformCard (not in the project): the APDU
// commands a Thai ID card reader class needs, sent through an ICardTerminal.
//   getChipID     GET DATA CPLC (80 CA 9F 7F 00); the chip ID is the CPLC value in hex
//   selectApplet  SELECT by AID (00 A4 04 00 Lc AID); returns the status word
//   readBinary    READ BINARY of the selected file (00 B0 offset Le)
//   readBlock     the Thai ID card read (80 B0 offset 02 file length)
// A "61 xx" answer (T=0: xx bytes waiting) is fetched with GET RESPONSE (00 C0 00 00 xx).
package com.peltezo.idthaibaselib;

import java.util.Arrays;

public class GlobalPlatformCard {
    public static final int SW_SUCCESS = 0x9000;

    private final ICardTerminal terminal;

    public GlobalPlatformCard(ICardTerminal terminal) {
        this.terminal = terminal;
    }

    /** The card's CPLC as upper-case hex, or null when the card gives none. */
    public String getChipID() {
        byte[] data = command(new byte[]{(byte) 0x80, (byte) 0xCA, (byte) 0x9F, 0x7F, 0x00});
        if (data == null || data.length < 3 || (data[0] & 0xFF) != 0x9F || data[1] != 0x7F) {
            return null;
        }
        int length = Math.min(data[2] & 0xFF, data.length - 3);
        StringBuilder sb = new StringBuilder();
        for (int i = 3; i < 3 + length; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Status word of SELECT by AID (0x9000 when the applet is selected), or 0 without an answer. */
    public int selectApplet(byte[] aid) {
        byte[] apdu = new byte[5 + aid.length];
        apdu[1] = (byte) 0xA4;
        apdu[2] = 0x04;
        apdu[4] = (byte) aid.length;
        System.arraycopy(aid, 0, apdu, 5, aid.length);
        byte[] response = exchange(apdu);
        return response == null ? 0 : statusWord(response);
    }

    /** length bytes of the selected file from offset, or null when the card refuses. */
    public byte[] readBinary(int offset, int length) {
        return command(new byte[]{0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, (byte) length});
    }

    /** length bytes of the card's file from offset (the Thai ID read), or null when the card refuses. */
    public byte[] readBlock(int file, int offset, int length) {
        return command(new byte[]{(byte) 0x80, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, 0x02,
                (byte) file, (byte) length});
    }

    /** Response data of a command that must end in 9000, or null. */
    private byte[] command(byte[] apdu) {
        byte[] response = exchange(apdu);
        if (response == null || statusWord(response) != SW_SUCCESS) {
            return null;
        }
        return Arrays.copyOf(response, response.length - 2);
    }

    /** Sends apdu, following a "61 xx" answer with GET RESPONSE. */
    private byte[] exchange(byte[] apdu) {
        byte[] response = terminal.transmit(apdu);
        if (response != null && response.length == 2 && (response[0] & 0xFF) == 0x61) {
            response = terminal.transmit(new byte[]{0x00, (byte) 0xC0, 0x00, 0x00, response[1]});
        }
        return response == null || response.length < 2 ? null : response;
    }

    private static int statusWord(byte[] response) {
        return ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
    }
}
