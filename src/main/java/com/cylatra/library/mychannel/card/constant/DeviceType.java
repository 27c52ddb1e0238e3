/*
 * Device type codes that WebViewMiddleman.sendCardReaderCommand accepts; it answers any other
 * value with an error string.
 */
package com.cylatra.library.mychannel.card.constant;

public class DeviceType {
    public static final int DEVICE_CARD_READER = 0;
    public static final int DEVICE_SIM_READER = 2;
}
