// Stand-in for the Peltezo Thai ID base library (not in the project): what a card reader class
// reports while loading.
package com.peltezo.idthaibaselib;

public interface IDCardListener {
    void onIDCardMessage(String message);

    void onIDCardError(int code, String message);

    void onIDCardProgress(int progress);
}
