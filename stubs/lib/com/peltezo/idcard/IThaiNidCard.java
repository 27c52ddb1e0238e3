// Stand-in for the Peltezo ID card library's IThaiNidCard (not in the project): the layout readers
// ThaiNidRev2Card and ThaiNidRev3Card of this package implement it; ThaiNidCard picks one.
package com.peltezo.idcard;

import android.os.Handler;

import java.util.HashMap;

interface IThaiNidCard {
    void setExtraFields(String chipId, String laserId);

    Boolean getInfo();

    boolean load(Handler handler, boolean loadPhoto);

    String getValue(String key);

    HashMap<String, String> getProfile();

    byte[] getBytesPhoto();
}
