// Stand-in for the Peltezo SDK's IDReaderListener (not in the project): what an ID reader
// (UsbIDReader) reports, on the main thread.
package com.peltezo.acs_idcard;

import com.peltezo.idthaibaselib.IDCardData;

public interface IDReaderListener {
    void onUsbDeviceConnected();

    void onUsbDeviceDisconnected();

    /** true: a card was put in; false: it was taken out. */
    void onCardStatusChanged(boolean inserted);

    void onCardLoadProgress(int progress);

    void onCardLoadCompleted(IDCardData data);

    void onCardLoadError(int errorCode, String errorMessage);
}
