// Stand-in for the Peltezo Thai ID base library (not in the project): a Thai national ID card
// layout reader (ThaiNidRev3Card implements it).
package com.peltezo.idthaibaselib;

import java.util.HashMap;

public interface IThaiNidCard {
    void setExtraFields(String chipId, String laserId);

    int getInfo();

    int load(boolean loadProfile, boolean loadPhoto);

    String getValue(String key);

    HashMap<String, String> getProfile();

    byte[] getBytesPhoto();
}
