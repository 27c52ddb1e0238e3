/*
 * Drives a USB smart-card reader over its bulk endpoints using a ten-byte framed command protocol.
 * SCardConnect must run first: it checks the device against three vendor/product pairs, claims the
 * reader interface and stores its bulk IN and OUT endpoints in fields that later calls share.
 * SCardControl and SCardTransmit then frame a request, send it through TransmitData as one write
 * followed by one read, check the reply's type and status bytes, and copy out the payload that
 * follows the ten-byte header. SCardDisconnect releases the interface and closes the connection.
 * Logging is gated by bit flags in debugLevel.
 */
package com.peltezo.readers;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.IOException;

/**
 * Operator for Alcor Micro USB CCID smart card readers
 */
public class UsbCcidReader {

    /* success, no error */
    public final static int ALCOR_STATUS_SUCCESS = 0;
    /* no support control command */
    public final static int ALCOR_CONTROL_NO_SUPPORT = 1112;
    /* transmitting command fail */
    public final static int ALCOR_TRANSMIT_FAIL = 1111;
    /* Card is absent */
    public final static int ALCOR_CARD_ABSENT = 1113;

    // Constants used by SCardControl function
    public static final int ALCOR_CMD_POWER_ON = 1;
    /**
     * Control codes accepted by SCardControl, which also accepts the literal 6 for a status query.
     */
    public static final int ALCOR_CMD_POWER_OFF = 2;
    public static final int ALCOR_CMD_ESCAPE = 3;
    public static final int ALCOR_CMD_GET_PARAMETERS = 4;
    public static final int ALCOR_CMD_SET_PARAMETERS = 5;

    // Tag
    private static final String LOG_TAG = "AlcorReader";

    /**
     * Timeout in milliseconds for each bulk write and each bulk read, so one attempt can wait up
     * to 20 seconds.
     */
    private static final int TIME_OUT = 10000;
    /**
     * Sequence byte shared by every instance because it is static. Every framed command, retries
     * included, takes the next value, and it wraps from 127 to -128.
     */
    private static byte sendSequenceNum = 0;

    // Debug level (bit flags: 1 info, 2 error, 4 data, 8 detail)
    private static byte debugLevel = 1 | 2;

    // Global variable
    private UsbManager mManager;
    /**
     * Connection state set by SCardConnect and cleared by SCardDisconnect. Every transfer reads
     * mDeviceConnection and the two endpoints without checking them first.
     */
    private UsbDevice mDevice;
    private UsbDeviceConnection mDeviceConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mEndpointOut;
    private UsbEndpoint mEndpointIn;

    /**
     * Initialize the UsbCcidReader
     *
     * @param usbManager UsbManager
     */
    public UsbCcidReader(UsbManager usbManager) {

        // A null manager is rejected here, so openDevice later never runs on a null manager.
        if (usbManager == null) {
            throw new IllegalArgumentException("AlcorReader initial parameters invalid");
        }

        mManager = usbManager;
        mDevice = null;
        mDeviceConnection = null;
        mInterface = null;
        mEndpointOut = null;
        mEndpointIn = null;

    }

    /**
     * Open UsbDevice
     *
     * @param device UsbDevice to open
     * @return Successfully or not
     * @throws IllegalArgumentException Parameter is invalid
     */
    public boolean SCardConnect(UsbDevice device) {

        // Shared by the three vendor branches below. It holds the interface count of the matched
        // device.
        int ifCount;

        // check parameter relative
        if (device == null) {
            // Any earlier connection is not touched when the argument is null, because this check
            // comes first.
            throw new IllegalArgumentException("open device parameters invalid");
        }

        // check and close mDevice and mDeviceConnection if it had been opened
        if (mDeviceConnection != null) {
            // The interface must be released before close() while the connection that claimed it
            // is still open.
            if (mInterface != null) {
                mDeviceConnection.releaseInterface(mInterface);
                mInterface = null;
            }
            mDeviceConnection.close();
            mDevice = null;
            mDeviceConnection = null;
        }
        // The endpoints and interface are reset even when nothing was open. This stops the lookups
        // below from keeping a match from an earlier device.
        mDevice = null;
        mInterface = null;
        mEndpointOut = null;
        mEndpointIn = null;

        // find supported Alcor readers
        if (device.getVendorId() == 0x04E6
                && device.getProductId() == 0x5810) {
            // The loop below does not stop at the first match, so if several interfaces have class
            // 0x0B and subclass 0, the last one is kept.
            logInfoMsg(debugLevel, LOG_TAG, "Got Alcor devices : " + device);
            mDevice = device;
            ifCount = mDevice.getInterfaceCount();
            // get UsbInterface
            for (int i = 0; i < ifCount; i++) {
                // Same interface search as the first branch, run for the second vendor/product
                // pair.
                UsbInterface ufi = mDevice.getInterface(i);
                // An interface qualifies by class 0x0B and subclass 0x00 only. Its protocol and
                // endpoints are not checked at this point.
                if (ufi.getInterfaceClass() == 0x0B
                        && ufi.getInterfaceSubclass() == 0x00) {
                    mInterface = ufi;
                    logDetailMsg(debugLevel, LOG_TAG, "Got UsbInterface : " + mInterface.toString());
                }
            }
        } else if (device.getVendorId() == 0x072f
                && device.getProductId() == 0x90cc) {
            logInfoMsg(debugLevel, LOG_TAG, "Got Alcor devices : " + device);
            mDevice = device;
            ifCount = mDevice.getInterfaceCount();
            // get UsbInterface
            for (int i = 0; i < ifCount; i++) {
                UsbInterface ufi = mDevice.getInterface(i);
                if (ufi.getInterfaceClass() == 0x0B
                        && ufi.getInterfaceSubclass() == 0x00) {
                    mInterface = ufi;
                    logDetailMsg(debugLevel, LOG_TAG, "Got UsbInterface : " + mInterface.toString());
                }
            }
        } else if (device.getVendorId() == 0x058f
                && device.getProductId() == 0x9540) {
            logInfoMsg(debugLevel, LOG_TAG, "Got Alcor devices : " + device);
            mDevice = device;
            ifCount = mDevice.getInterfaceCount();
            // get UsbInterface
            for (int i = 0; i < ifCount; i++) {
                UsbInterface ufi = mDevice.getInterface(i);
                if (ufi.getInterfaceClass() == 0x0B
                        && ufi.getInterfaceSubclass() == 0x00) {
                    mInterface = ufi;
                    logDetailMsg(debugLevel, LOG_TAG, "Got UsbInterface : " + mInterface.toString());
                }
            }
        }
        // check mInterface is null or not
        if (mInterface == null) {
            // An unlisted vendor/product pair, or a listed device with no qualifying interface,
            // ends here. Both give the same exception.
            throw new IllegalArgumentException("UsbInterface is null");
        }

        // get EndpointOut and EndpointIn
        for (int i = 0; i < mInterface.getEndpointCount(); i++) {
            // Only bulk endpoints are kept. Any bulk endpoint that is not OUT is treated as IN,
            // and if there are several of one direction the last wins.
            UsbEndpoint ep = mInterface.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    mEndpointOut = ep;
                    logDetailMsg(debugLevel, LOG_TAG, "Got EndpointOut : " + mEndpointOut.toString());
                } else {
                    // Any bulk endpoint whose direction is not OUT is stored here as the IN
                    // endpoint.
                    mEndpointIn = ep;
                    logDetailMsg(debugLevel, LOG_TAG, "Got EndpointIn : " + mEndpointIn.toString());
                }
            }
        }
        // check EndpointIn and EndpointOut
        if (mEndpointOut == null || mEndpointIn == null) {
            // Both endpoints are required because each transfer in TransmitData is a write
            // followed by a read.
            logErrorMsg(debugLevel, LOG_TAG, "not all endpoints found");
            throw new IllegalArgumentException("not all endpoints found");
        }

        // create UsbDeviceConnection
        if (mManager != null && mDevice != null && mInterface != null) {
            // openDevice returns null when the device cannot be opened, for example without the
            // user's USB permission.
            UsbDeviceConnection udc = mManager.openDevice(mDevice);
            // mDevice and the endpoints stay set on this path but mDeviceConnection stays null.
            // Later commands then fail inside their catch blocks and return ALCOR_TRANSMIT_FAIL.
            if (udc == null) {
                throw new IllegalArgumentException("UsbDeviceConnection is null");
            }
            logDetailMsg(debugLevel, LOG_TAG, "Got UsbDeviceConnection : " + udc.toString());
            // claim interface
            if (!udc.claimInterface(mInterface, true)) {
                // The connection is closed before throwing so that no open handle is left behind,
                // since it is never stored in mDeviceConnection.
                udc.close();
                logErrorMsg(debugLevel, LOG_TAG, "Claim Interface Fail");
                throw new IllegalArgumentException("Claim Interface Fail");
            } else {
                // The method only returns true. Every failure path throws
                // IllegalArgumentException, so callers must catch it rather than test the result.
                mDeviceConnection = udc;
                return true;
            }
        } else {
            throw new IllegalArgumentException("Create UsbDeviceConnection parameters invalid");
        }

    }

    /**
     * Close UsbDevice
     *
     * @return Successfully or not
     */
    public boolean SCardDisconnect() {

        // Only a failed releaseInterface makes this false. The connection is still closed and the
        // fields are still cleared in that case.
        boolean result = true;

        // check and close mDevice and mDeviceConnection if it had been opened
        if (mDeviceConnection != null) {
            if (mInterface != null) {
                // A release failure is logged and recorded in the result, but teardown goes on so
                // the connection is not left open.
                if (!mDeviceConnection.releaseInterface(mInterface)) {
                    logErrorMsg(debugLevel, LOG_TAG, "SCardDisconnect releaseInterface Fail!");
                    result = false;
                } else {
                    logDetailMsg(debugLevel, LOG_TAG, "SCardDisconnect releaseInterface Successfully!");
                }
                mInterface = null;
            }
            // The endpoints are not cleared here. A later SCardConnect resets them before it looks
            // up the new device.
            mDeviceConnection.close();
            mDevice = null;
            mDeviceConnection = null;
        }

        return result;
    }

    /**
     * Entrance function for control device
     *
     * @param controlCode Control code
     * @param inBuf       Data for transmitting to the device
     * @param inLen       Data length
     * @param outBuf      Data from the device
     * @param outLen      Output length
     * @return Execution result
     */
    public int SCardControl(int controlCode, byte[] inBuf, int inLen,
                            byte[] outBuf, int[] outLen) {

        int result;

        // Dispatches to one framed command. Each one returns ALCOR_STATUS_SUCCESS,
        // ALCOR_TRANSMIT_FAIL, ALCOR_CARD_ABSENT (power-on only) or a composed status/error code.
        switch (controlCode) {
            case ALCOR_CMD_POWER_ON:
                result = CmdPowerOn(outBuf, outLen);
                break;
            case ALCOR_CMD_POWER_OFF:
                result = CmdPowerOff();
                break;
            case ALCOR_CMD_ESCAPE:
                result = CmdEscape(inBuf, inLen, outBuf, outLen);
                break;
            case ALCOR_CMD_GET_PARAMETERS:
                result = CmdGetParameters(outBuf, outLen);
                break;
            case ALCOR_CMD_SET_PARAMETERS:
                result = CmdSetParameters(inBuf, inLen, outBuf, outLen);
                break;
            // Code 6 has no named constant. It returns the raw status reply, header included.
            case 6:
                result = CmdGetStatus(outBuf, outLen);

                break;
            default:
                logErrorMsg(debugLevel, LOG_TAG, "No support control : " + controlCode);
                // An unknown code sends nothing to the device and leaves outBuf and outLen
                // unchanged.
                result = ALCOR_CONTROL_NO_SUPPORT;

        }

        return result;
    }

    /**
     * Transmit an APDU to the card
     *
     * @param inBuf  APDU
     * @param inLen  APDU length
     * @param outBuf Response from the card
     * @param outLen Response length
     * @return Execution result
     */
    public int SCardTransmit(byte[] inBuf, int inLen, byte[] outBuf,
                             int[] outLen){
        // Define command buffer and response buffer
        byte[] pCmdBuf = new byte[1 + 3 + 6 + 380 + 10];
        // The reply buffer holds 300 bytes, so at most 290 payload bytes can come back after the
        // ten-byte header. The command buffer is 400 bytes, which fits an APDU of up to 390 bytes.
        byte[] pRspBuf = new byte[300];
        int[] RspLen = new int[1];
        // Stays ALCOR_TRANSMIT_FAIL if every attempt gets a reply of the wrong type, or if an
        // exception is thrown before any status is read.
        int ret = ALCOR_TRANSMIT_FAIL;
        int retryCount = 0;
        // Up to three attempts. A retry happens only after a reply whose status marks failure or
        // whose type byte is unexpected. A failed transfer stops at once.
        int RetryMax = 3;

        try {
            for (retryCount = 0; retryCount < RetryMax; retryCount++) {

                // Construct command buffers
                pCmdBuf[0] = 0x6F;  // command type
                // The length goes little-endian into bytes 1 and 2, and bytes 3 and 4 stay zero.
                // For example, inLen 300 gives byte 1 = 44 and byte 2 = 1.
                pCmdBuf[1] = (byte) (inLen % 256);  // data  length
                pCmdBuf[2] = (byte) (inLen / 256);
                pCmdBuf[3] = 0;
                pCmdBuf[4] = 0;
                pCmdBuf[5] = 0;
                // A fresh sequence number is used on each attempt, so a retry is not a
                // byte-for-byte copy of the previous command.
                pCmdBuf[6] = sendSequenceNum++;
                pCmdBuf[7] = 0;
                pCmdBuf[8] = 0;
                pCmdBuf[9] = 0;
                // Header bytes 7 to 9 are zero. The APDU is copied from offset 10.
                for (int i = 0; i < inLen; i++) {
                    pCmdBuf[10 + i] = inBuf[i];
                }
                // Must be reset before each attempt because TransmitData overwrites it with the
                // length actually read.
                RspLen[0] = 300;

                // Transmit command to device
                if (TransmitData(pCmdBuf, inLen + 10, pRspBuf, RspLen)) {
                    // check response
                    if ((0x00FF & pRspBuf[0]) == 0x80) {
                        // Byte 7 of the reply is the status and byte 8 is the error detail. A zero
                        // upper nibble in the status counts as success.
                        int errorCode = 0x00FF & pRspBuf[7];
                        if ((errorCode & 0x00F0) == 0x00) {
                            // The payload is the reply minus its ten-byte header. Its length is
                            // taken from the bytes read, not from the length field in the reply.
                            for (int i = 0; i < RspLen[0] - 10; i++) {
                                outBuf[i] = pRspBuf[i + 10];
                            }
                            outLen[0] = RspLen[0] - 10;
                            ret = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            // Status goes in the high byte and detail in the low byte. For
                            // example, status 0x42 with detail 0xFE gives 0x42FE, which is 17150.
                            ret = (errorCode << 8) + (0x00FF & pRspBuf[8]);
                        }
                    }
                } else {
                    // A bulk write or read error ends the loop without retrying.
                    ret = ALCOR_TRANSMIT_FAIL;
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a NullPointerException when no connection is open, is logged,
            // and the last value of ret is returned.
            logErrorMsg(debugLevel, LOG_TAG, "SCardTransmit Exception : " + e.getMessage());
        }

        return ret;
    }

    /**
     * Transmit command to device and get response from device
     *
     * @param inBuf  Transmit buffer
     * @param inLen  Transmit buffer length
     * @param outBuf Receive buffer
     * @param outLen Receive buffer length
     * @return Successfully or not
     * @throws IOException IO Exception
     */
    private boolean TransmitData(byte[] inBuf, int inLen, byte[] outBuf,
                                 int[] outLen) throws IOException {

        int i;

        // This dereferences mDeviceConnection, so calling it before a successful SCardConnect
        // throws. The callers catch that.
        logDetailMsg(debugLevel, LOG_TAG, "Device File: " + mDeviceConnection.getFileDescriptor());
        // send command
        i = mDeviceConnection.bulkTransfer(mEndpointOut, inBuf, inLen, TIME_OUT);
        // A negative result from bulkTransfer means the write failed. A short non-negative write
        // is not checked here.
        if (i < 0) {
            logErrorMsg(debugLevel, LOG_TAG, "bulk write error(" + i + ") : " + mEndpointOut.toString());
            return false;
        } else {
            logDataMsg(debugLevel, LOG_TAG, "write data : " + logBuffer(inBuf, inLen));
        }
        // receive data from device
        i = mDeviceConnection.bulkTransfer(mEndpointIn, outBuf, outLen[0], TIME_OUT);
        if (i < 0) {
            logErrorMsg(debugLevel, LOG_TAG, "bulk read error(" + i + ") : " + mEndpointIn.toString());
            return false;
        } else {
            // outLen goes in as the read capacity and comes back as the count actually read.
            // Callers rely on this to size the payload.
            outLen[0] = i;
            logDataMsg(debugLevel, LOG_TAG, "Read data : " + logBuffer(outBuf, outLen[0]));
        }

        return true;
    }

    /**
     * CmdEscape
     *
     * @param inBuf  Command
     * @param inLen  Command length
     * @param outBuf Receive buffer
     * @param outLen Receive buffer length
     * @return Successfully or not
     */
    private int CmdEscape(byte[] inBuf, int inLen, byte[] outBuf, int[] outLen) {

        // Define command buffer and response buffer
        byte[] pCmdBuf = new byte[1 + 3 + 6 + 380 + 10];
        // Same framing, retry and status rules as SCardTransmit, with message type 0x6B. Success
        // requires reply type 0x83.
        byte[] pRspBuf = new byte[300];
        int[] RspLen = new int[1];
        int ret = ALCOR_TRANSMIT_FAIL;
        int retryCount = 0;
        int RetryMax = 3;

        try {
            // Each attempt takes a new sequence number and resets the read capacity to 300.
            for (retryCount = 0; retryCount < RetryMax; retryCount++) {

                // Construct command buffers
                pCmdBuf[0] = 0x6B;  // command type
                pCmdBuf[1] = (byte) (inLen % 256);  // data  length
                pCmdBuf[2] = (byte) (inLen / 256);
                pCmdBuf[3] = 0;
                pCmdBuf[4] = 0;
                pCmdBuf[5] = 0;
                pCmdBuf[6] = sendSequenceNum++;
                pCmdBuf[7] = 0;
                pCmdBuf[8] = 0;
                pCmdBuf[9] = 0;
                for (int i = 0; i < inLen; i++) {
                    pCmdBuf[10 + i] = inBuf[i];
                }
                RspLen[0] = 300;

                // Transmit command to device
                if (TransmitData(pCmdBuf, inLen + 10, pRspBuf, RspLen)) {
                    // check response
                    if ((0x00FF & pRspBuf[0]) == 0x83) {
                        // On success the bytes after the ten-byte header go to outBuf. On failure
                        // ret becomes the status/error pair, as in SCardTransmit.
                        int errorCode = 0x00FF & pRspBuf[7];
                        if ((errorCode & 0x00F0) == 0x00) {
                            for (int i = 0; i < RspLen[0] - 10; i++) {
                                outBuf[i] = pRspBuf[i + 10];
                            }
                            outLen[0] = RspLen[0] - 10;
                            ret = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            ret = (errorCode << 8) + (0x00FF & pRspBuf[8]);
                        }
                    }
                } else {
                    ret = ALCOR_TRANSMIT_FAIL;
                    break;
                }
            }
        } catch (Exception e) {
            logErrorMsg(debugLevel, LOG_TAG, "CmdEscape Exception : " + e.getMessage());
        }

        return ret;
    }

    /**
     * CmdPowerOn
     *
     * @param outBuf Receive buffer
     * @param outLen Receive buffer length
     * @return Successfully or not
     */
    private int CmdPowerOn(byte[] outBuf, int[] outLen) {

        // Define command buffer and response buffer
        byte[] pCmdBuf = new byte[1 + 3 + 6];
        // The power-on command carries no data. The reply is read into a 100-byte buffer, so up to
        // 90 bytes can follow the header.
        byte[] pRspBuf = new byte[100];
        int[] RspLen = new int[1];
        int ret = ALCOR_TRANSMIT_FAIL;
        int retryCount = 0;
        int RetryMax = 3;

        try {
            for (retryCount = 0; retryCount < RetryMax; retryCount++) {
                // Construct command buffers
                pCmdBuf[0] = 0x62;// command type
                pCmdBuf[1] = 0;  // data length
                pCmdBuf[2] = 0;
                pCmdBuf[3] = 0;
                pCmdBuf[4] = 0;
                pCmdBuf[5] = 0;
                pCmdBuf[6] = sendSequenceNum++;
                pCmdBuf[7] = 0;
                pCmdBuf[8] = 0;
                pCmdBuf[9] = 0;
                // Reset on every attempt because TransmitData replaces it with the count read.
                RspLen[0] = 100;

                // Transmit command to device
                if (TransmitData(pCmdBuf, 10, pRspBuf, RspLen)) {
                    // check response
                    if ((0x00FF & pRspBuf[0]) == 0x80) {
                        // Expects reply type 0x80. Any other type leaves ret unchanged and goes on
                        // to retry.
                        int errorCode = 0x00FF & pRspBuf[7];
                        // This check runs before the generic success test. A status with bit 0x02
                        // set, such as 0x42, returns ALCOR_CARD_ABSENT at once with no retry.
                        if ((errorCode & 0x02) == 0x02) {
                            ret = ALCOR_CARD_ABSENT;
                            break;
                        }
                        // Reached only when bit 0x02 is clear. A zero upper nibble copies out what
                        // follows the header, and anything else records the status/error pair and
                        // retries.
                        if ((errorCode & 0x00F0) == 0x00) {
                            for (int i = 0; i < RspLen[0] - 10; i++) {
                                outBuf[i] = pRspBuf[i + 10];
                            }
                            outLen[0] = RspLen[0] - 10;
                            ret = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            ret = (errorCode << 8) + (0x00FF & pRspBuf[8]);
                        }
                    }
                } else {
                    ret = ALCOR_TRANSMIT_FAIL;
                    break;
                }
            }
        } catch (Exception e) {
            logErrorMsg(debugLevel, LOG_TAG, "CmdPowerOn Exception : " + e.getMessage());
        }

        return ret;
    }

    /**
     * CmdPowerOff
     *
     * @return Successfully or not
     */
    private int CmdPowerOff() {

        // Define command buffer and response buffer
        byte[] pCmdBuf = new byte[1 + 3 + 6];
        // Power-off carries no data and returns no payload, so a 30-byte reply buffer is enough
        // for the header.
        byte[] pRspBuf = new byte[30];
        int[] RspLen = new int[1];
        int ret = ALCOR_TRANSMIT_FAIL;
        int retryCount = 0;
        int RetryMax = 3;

        try {
            for (retryCount = 0; retryCount < RetryMax; retryCount++) {
                // Construct command buffers
                pCmdBuf[0] = 0x63;  // command type
                pCmdBuf[1] = 0;  // data length
                pCmdBuf[2] = 0;
                pCmdBuf[3] = 0;
                pCmdBuf[4] = 0;
                pCmdBuf[5] = 0;
                pCmdBuf[6] = sendSequenceNum++;
                pCmdBuf[7] = 0;
                pCmdBuf[8] = 0;
                pCmdBuf[9] = 0;
                RspLen[0] = 30;

                // Transmit command to device
                if (TransmitData(pCmdBuf, 10, pRspBuf, RspLen)) {
                    // check response
                    if ((0x00FF & pRspBuf[0]) == 0x81) {
                        // Expects reply type 0x81. Only the status byte decides success, and
                        // nothing is copied to the caller.
                        int errorCode = 0x00FF & pRspBuf[7];
                        if ((errorCode & 0x00F0) == 0x00) {
                            // outBuf and outLen are not part of this command, so SCardControl
                            // leaves them unchanged for power-off.
                            ret = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            ret = (errorCode << 8) + (0x00FF & pRspBuf[8]);
                        }
                    }
                } else {
                    ret = ALCOR_TRANSMIT_FAIL;
                    break;
                }
            }
        } catch (Exception e) {
            logErrorMsg(debugLevel, LOG_TAG, "CmdPowerOff Exception : " + e.getMessage());
        }

        return ret;
    }

    /**
     * CmdGetStatus
     *
     * @param outBuf Receive buffer
     * @param outLen Receive buffer length
     * @return Successfully or not
     */
    private int CmdGetStatus(byte[] outBuf, int[] outLen) {

        // Define command buffer and response buffer
        byte[] pCmdBuf = new byte[1 + 3 + 6];
        // The status query sends a ten-byte frame with no data and allows up to 100 bytes in
        // reply.
        byte[] pRspBuf = new byte[100];
        int[] RspLen = new int[1];
        int ret = ALCOR_TRANSMIT_FAIL;
        int retryCount = 0;
        int RetryMax = 3;

        try {
            for (retryCount = 0; retryCount < RetryMax; retryCount++) {
                // Construct command buffers
                pCmdBuf[0] = 0x65;  // command type
                pCmdBuf[1] = 0;  // data length
                pCmdBuf[2] = 0;
                pCmdBuf[3] = 0;
                pCmdBuf[4] = 0;
                pCmdBuf[5] = 0;
                pCmdBuf[6] = sendSequenceNum++;
                pCmdBuf[7] = 0;
                pCmdBuf[8] = 0;
                pCmdBuf[9] = 0;
                RspLen[0] = 100;

                // Transmit command to device
                if (TransmitData(pCmdBuf, 10, pRspBuf, RspLen)) {
                    // check response
                    if ((0x00FF & pRspBuf[0]) == 0x81) {
                        // Any reply of type 0x81 counts as success whatever its status byte. The
                        // whole reply, header included, goes to outBuf, so the caller reads the
                        // status at offset 7.
                        for (int i = 0; i < RspLen[0]; i++) {
                            outBuf[i] = pRspBuf[i];
                        }
                        outLen[0] = RspLen[0];

                        ret = ALCOR_STATUS_SUCCESS;
                        break;

                    }
                } else {
                    ret = ALCOR_TRANSMIT_FAIL;
                    break;
                }
            }
        } catch (Exception e) {
            logErrorMsg(debugLevel, LOG_TAG, "CmdPowerOn Exception : " + e.getMessage());
        }

        return ret;
    }

    /**
     * CmdGetParameters
     *
     * @param outBuf Receive buffer
     * @param outLen Receive buffer length
     * @return Successfully or not
     */
    private int CmdGetParameters(byte[] outBuf, int[] outLen) {

        // Define command buffer and response buffer
        byte[] pCmdBuf = new byte[1 + 3 + 6];
        // Get-parameters sends no data. Its reply may be up to 300 bytes long.
        byte[] pRspBuf = new byte[300];
        int[] RspLen = new int[1];
        int ret = ALCOR_TRANSMIT_FAIL;
        int retryCount = 0;
        int RetryMax = 3;

        try {
            for (retryCount = 0; retryCount < RetryMax; retryCount++) {
                // Construct command buffers
                pCmdBuf[0] = 0x6C;  // command type
                pCmdBuf[1] = 0;  // data length
                pCmdBuf[2] = 0;
                pCmdBuf[3] = 0;
                pCmdBuf[4] = 0;
                pCmdBuf[5] = 0;
                pCmdBuf[6] = sendSequenceNum++;
                pCmdBuf[7] = 0;
                pCmdBuf[8] = 0;
                pCmdBuf[9] = 0;
                RspLen[0] = 300;

                // Transmit command to device
                if (TransmitData(pCmdBuf, 10, pRspBuf, RspLen)) {
                    // check response
                    if ((0x00FF & pRspBuf[0]) == 0x82) {
                        // Expects reply type 0x82. On success the bytes after the header are
                        // copied out, and otherwise the status/error pair is kept and the command
                        // is retried.
                        int errorCode = 0x00FF & pRspBuf[7];
                        if ((errorCode & 0x00F0) == 0x00) {
                            for (int i = 0; i < RspLen[0] - 10; i++) {
                                outBuf[i] = pRspBuf[i + 10];
                            }
                            outLen[0] = RspLen[0] - 10;
                            ret = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            ret = (errorCode << 8) + (0x00FF & pRspBuf[8]);
                        }
                    }
                } else {
                    ret = ALCOR_TRANSMIT_FAIL;
                    break;
                }
            }
        } catch (Exception e) {
            logErrorMsg(debugLevel, LOG_TAG, "CmdGetParameters Exception : " + e.getMessage());
        }

        return ret;
    }

    /**
     * CmdSetParameters
     *
     * @param inBuf   Parameters
     * @param inLen   Parameters length
     * @param retBuf  Data from the device
     * @param retLen  Return data length
     * @return Successfully or not
     */
    private int CmdSetParameters(byte[] inBuf, int inLen, byte[] retBuf,
                                 int[] retLen) {

        // Define command buffer and response buffer
        byte[] pCmdBuf = new byte[1 + 3 + 6 + 380 + 10];
        // No reply buffer of its own: the device's reply is read straight into the caller's
        // retBuf.
        int ret = ALCOR_TRANSMIT_FAIL;
        int retryCount = 0;
        int RetryMax = 3;

        try {
            for (retryCount = 0; retryCount < RetryMax; retryCount++) {
                // Construct command buffers
                pCmdBuf[0] = 0x61;  // command type
                pCmdBuf[1] = (byte) (inLen % 256);  // data  length
                pCmdBuf[2] = (byte) (inLen / 256);
                pCmdBuf[3] = 0;
                pCmdBuf[4] = 0;
                pCmdBuf[5] = 0;
                pCmdBuf[6] = sendSequenceNum++;
                pCmdBuf[7] = 0;
                pCmdBuf[8] = 0;
                pCmdBuf[9] = 0;
                for (int i = 0; i < inLen; i++) {
                    pCmdBuf[10 + i] = inBuf[i];
                }

                // Requests a read of up to 300 bytes into retBuf, so the caller's buffer should be
                // able to hold 300 bytes. On return retLen holds the count read, header included.
                retLen[0] = 300;
                // Transmit command to device
                if (TransmitData(pCmdBuf, inLen + 10, retBuf, retLen)) {
                    // check response
                    if ((0x00FF & retBuf[0]) == 0x82) {
                        // Success is decided from the raw reply in retBuf. It must have type 0x82
                        // and a status whose upper nibble is zero, and no header is stripped.
                        int errorCode = 0x00FF & retBuf[7];
                        if ((errorCode & 0x00F0) == 0x00) {
                            ret = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            ret = (errorCode << 8) + (0x00FF & retBuf[8]);
                        }
                    }
                } else {
                    ret = ALCOR_TRANSMIT_FAIL;
                    break;
                }
            }
        } catch (Exception e) {
            logErrorMsg(debugLevel, LOG_TAG, "CmdSetParameters Exception : " + e.getMessage());
        }

        return ret;
    }


    /**
     * Function for log
     *
     * @param flag Flag
     * @param Tag  Tag
     * @param err  Error message
     */
    private void logInfoMsg(int flag, String Tag, String err) {
        // With the default debugLevel of 3, info and error messages are written and data and
        // detail messages are suppressed.
        if ((flag & 0x01) != 0) {
            Log.i(Tag, err);
        }
    }

    /**
     * Writes error messages at debug priority when bit 0x02 is set in flag.
     */
    private void logErrorMsg(int flag, String Tag, String err) {
        if ((flag & 0x02) != 0) {
            Log.d(Tag, err);
        }
    }

    /**
     * Enabled by bit 0x04. It carries the hex dumps of every frame written and read.
     */
    private void logDataMsg(int flag, String Tag, String err) {
        if ((flag & 0x04) != 0) {
            Log.i(Tag, err);
        }
    }

    /**
     * Enabled by bit 0x08. It carries the interface, endpoint and file-descriptor messages.
     */
    private void logDetailMsg(int flag, String Tag, String err) {
        if ((flag & 0x08) != 0) {
            Log.i(Tag, err);
        }
    }

    /**
     * Turns the whole array into uppercase two-digit hex values, each followed by a space. For
     * example, {0x0A, 0xFF} gives "0A FF ".
     */
    private String toHexString(byte[] b) {
        String data = "";
        String tmp = "";
        for (int i = 0; i < b.length; i++) {
            tmp = Integer.toHexString(0x00FF & b[i]);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            data = data + tmp.toUpperCase() + " ";
        }

        return data;
    }

    /**
     * Same format as toHexString but limited to the first nLen bytes, so nLen must not exceed
     * pData.length.
     */
    private String logBuffer(byte[] pData, int nLen) {
        String data = "";
        String tmp = "";
        String log = "";

        for (int i = 0; i < nLen; i++) {
            tmp = Integer.toHexString(0x00FF & pData[i]);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            // Every 16 bytes the pending chunk is appended to data with no separator. The result
            // is therefore one continuous line, the same as an unchunked dump.
            if ((i % 16 == 0) && (log != "")) {
                data = data + log;
                log = "";
            }
            log = log + tmp.toUpperCase() + " ";
        }
        if (log != "") {
            data = data + log;
        }

        return data;
    }

    /**
     * Get the display name of the reader
     *
     * @return reader name
     */
    public String getReaderName(UsbDevice device) {
        // Returns the same fixed name for any device argument, including null.
        return "Alcor Micro Smart Card Reader";
    }


}
