// Stand-in for the Peltezo Thai ID base library's Utils (not in the project): the same helpers as
// com.peltezo.common.Utils.
package com.peltezo.idthaibaselib;

public final class Utils {
    private Utils() {
    }

    public static byte[] hexStringToBytes(String hex) {
        return com.peltezo.common.Utils.hexStringToBytes(hex);
    }

    public static String convertToUnicode(byte[] data, int offset, int length) {
        return com.peltezo.common.Utils.convertToUnicode(data, offset, length);
    }
}
