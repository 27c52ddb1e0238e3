// Stand-in for the Peltezo SDK's IDReaderInterface (not in the project): an ID card reader that
// watches for cards and reads them by itself (UsbIDReader).
package com.peltezo.acs_idcard;

public interface IDReaderInterface {
    void open();

    void close();

    void addListener(IDReaderListener listener);

    void removeListener(IDReaderListener listener);

    /** Watches for cards; each card put in is read (its profile, and its photo if asked). */
    void startAutoDetect(boolean loadProfile, boolean loadPhoto);

    void stopAutoDetect();
}
