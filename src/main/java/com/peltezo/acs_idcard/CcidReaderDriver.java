/*
 * Drives a USB smart card reader by wrapping each request in a 10-byte header, sending it over a
 * bulk OUT endpoint and parsing the reply read from the bulk IN endpoint. SCardConnect must run
 * first: it picks the reader's interface and bulk endpoints, then opens and claims the device, and
 * later calls use that connection. SCardTransmit and SCardControl each build one request type;
 * every request goes through TransmitData. All requests share a static sequence counter. Each
 * request is retried up to three times when the reply has the wrong type or reports an error.
 */
package com.peltezo.acs_idcard;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.IOException;

/**
 * The UsbDevice, connection, interface and endpoint fields stay null until SCardConnect succeeds.
 * SCardDisconnect nulls the device and connection but leaves the endpoint fields set.
 */
public class CcidReaderDriver {

    private static final String LOG_TAG = "AlcorReader";
    /**
     * Static, so every instance and every request type draws from one counter. Incrementing a byte
     * wraps 127 to -128, so the value sent in header byte 6 keeps cycling through all 256 byte
     * patterns.
     */
    private static byte bSendDataSequenceNum = 0;
    /**
     * Timeout in milliseconds, applied separately to the write and to the read in TransmitData, so
     * one exchange can wait up to 20 seconds.
     */
    private static final int TIME_OUT = 10000;
    private UsbManager mManager;
    private UsbDevice mDevice;
    private UsbDeviceConnection mDeviceConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mEndpointOut;
    private UsbEndpoint mEndpointIn;

    /**
     * Beyond these codes, the command methods can also return a value built from reply bytes 7 and
     * 8 when the reader reports an error.
     */
    public static final int ALCOR_STATUS_SUCCESS = 0;
    public static final int ALCOR_TRANSMIT_FAIL = 1111;
    public static final int ALCOR_CONTROL_NO_SUPPORT = 1112;
    public static final int ALCOR_CARD_ABSENT = 1113;

    /**
     * Control codes accepted by SCardControl; code 6 (slot status) is handled there without a
     * named constant.
     */
    public static final int ALCOR_CMD_POWER_ON = 1;

    public static final int ALCOR_CMD_POWER_OFF = 2;

    public static final int ALCOR_CMD_ESCAPE = 3;

    public static final int ALCOR_CMD_GET_PARAMETERS = 4;

    public static final int ALCOR_CMD_SET_PARAMETERS = 5;

    /**
     * Bit mask read by the log helpers: 0x01 info, 0x02 error, 0x04 data dumps, 0x08 detail. With
     * 0x03, only info and error messages are written.
     */
    private static byte debugLevel = 0x03;

    /**
     * Only stores the manager; no USB work happens until SCardConnect.
     */
    public CcidReaderDriver(UsbManager manager) {
        if (manager == null) {
            throw new IllegalArgumentException("AlcorReader initial parameters invalid");
        }

        mManager = manager;
        mDevice = null;
        mDeviceConnection = null;
        mInterface = null;
        mEndpointOut = null;
        mEndpointIn = null;
    }

    /**
     * Fails by throwing IllegalArgumentException rather than by returning false, so a normal
     * return always yields true. Throws if the device matches neither vendor/product pair, has no
     * interface of class 11 subclass 0, lacks a bulk endpoint in either direction, cannot be
     * opened, or refuses the claim.
     */
    public boolean SCardConnect(UsbDevice device) {
        if (device == null) {
            throw new IllegalArgumentException("open device parameters invalid");
        }

        // Releases and closes any earlier connection first, so calling connect twice does not leak
        // the first claimed interface.
        if (mDeviceConnection != null) {
            if (mInterface != null) {
                mDeviceConnection.releaseInterface(mInterface);
                mInterface = null;
            }
            mDeviceConnection.close();
            mDevice = null;
            mDeviceConnection = null;
        }
        mDevice = null;
        mInterface = null;
        mEndpointOut = null;
        mEndpointIn = null;

        // Only these two vendor/product ID pairs are accepted. For any other device mInterface
        // stays null and the check below throws.
        if (device.getVendorId() == 0x04e6 && device.getProductId()== 0x5810 ||
                device.getVendorId() == 0x058f && device.getProductId()== 0x9540) {
            logInfoMsg(debugLevel, LOG_TAG, "Got Alcor devices : " + device);
            mDevice = device;
            for (int nb = 0, count = mDevice.getInterfaceCount(); nb < count; nb++) {
                UsbInterface intf = mDevice.getInterface(nb);
                // If several interfaces match, the loop keeps the last one, because it does not
                // stop at the first match.
                if ((intf.getInterfaceClass() == 11) && (intf.getInterfaceSubclass() == 0)) {
                    mInterface = intf;
                    logDetailMsg(debugLevel, LOG_TAG, "Got UsbInterface : " +mInterface.toString());
                }
            }
        }

        if (mInterface == null) {
            throw new IllegalArgumentException("UsbInterface is null");
        }

        for (int nb = 0, count = mInterface.getEndpointCount(); nb < count; nb++) {
            UsbEndpoint point = mInterface.getEndpoint(nb);
            // Interrupt and control endpoints are skipped. A bulk endpoint whose direction is not
            // OUT is taken as the IN endpoint, and a later match overwrites an earlier one.
            if (point.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)	{
                if (point.getDirection() == UsbConstants.USB_DIR_OUT) {
                    mEndpointOut = point;
                    logDetailMsg(debugLevel, LOG_TAG,"Got EndpointOut : " +mEndpointOut.toString());
                } else {
                    mEndpointIn = point;
                    logDetailMsg(debugLevel, LOG_TAG,"Got EndpointIn : " +mEndpointIn.toString());
                }
            }
        }

        if ((mEndpointOut == null) || (mEndpointIn == null)) {
            logErrorMsg(debugLevel, LOG_TAG, "not all endpoints found");
            throw new IllegalArgumentException("not all endpoints found");
        }

        if ((mManager != null) && (mDevice != null) && (mInterface != null)) {
            UsbDeviceConnection connection = mManager.openDevice(mDevice);
            if (connection == null) {
                throw new IllegalArgumentException("UsbDeviceConnection is null");
            }

            logDetailMsg(debugLevel, LOG_TAG,"Got UsbDeviceConnection : " +connection.toString());

            // Passing true for force lets Android detach any kernel driver bound to the interface.
            // On failure the new connection is closed before the exception is thrown.
            if (!connection.claimInterface(mInterface, true)) {
                connection.close();
                logErrorMsg(debugLevel, LOG_TAG, "Claim Interface Fail");
                throw new IllegalArgumentException("Claim Interface Fail");
            }

            mDeviceConnection = connection;
            return true;
        } else {
            throw new IllegalArgumentException("Create UsbDeviceConnection parameters invalid");
        }
    }

    /**
     * Returns false only when releasing the interface fails. The connection is closed and the
     * fields are cleared in either case, so the driver must be connected again afterwards.
     */
    public boolean SCardDisconnect() {
        boolean result = true;

        if (mDeviceConnection != null) {
            if (mInterface != null) {
                if (mDeviceConnection.releaseInterface(mInterface) == false) {
                    result = false;
                    logErrorMsg(debugLevel, LOG_TAG, "SCardDisconnect releaseInterface Fail!");
                } else {
                    logDetailMsg(debugLevel, LOG_TAG, "SCardDisconnect releaseInterface Successfully!" );
                }
                mInterface = null;
            }
            mDeviceConnection.close();
            mDevice = null;
            mDeviceConnection = null;
        }

        return result;
    }

    /**
     * Routes a control code to one command method and returns that method's status. inputBuffer
     * and inLen are read only for set-parameters and escape. For the other codes, outputBuffer and
     * outputLen receive the result where the command produces one.
     */
    public int SCardControl(int controlCode, byte[] inputBuffer, int inLen, byte[] outputBuffer, int[] outputLen) {
        int result = 0;
        switch(controlCode) {
            case ALCOR_CMD_GET_PARAMETERS:
                result = CmdGetParameters(outputBuffer, outputLen);
                break;
            case ALCOR_CMD_SET_PARAMETERS:
                result = CmdSetParameters(inputBuffer, inLen, outputBuffer, outputLen);
                break;
            case ALCOR_CMD_ESCAPE:
                result = CmdEscape(inputBuffer, inLen, outputBuffer, outputLen);
                break;
            case ALCOR_CMD_POWER_ON:
                result = CmdPowerOn(outputBuffer, outputLen);
                break;
            case ALCOR_CMD_POWER_OFF:
                result = CmdPowerOff();
                break;
            // Slot status writes the whole reply into outputBuffer, header bytes included.
            case 0x06:
                result = CmdGetStatus(outputBuffer, outputLen);
                break;
            default:
                result = ALCOR_CONTROL_NO_SUPPORT;
                logErrorMsg(debugLevel, LOG_TAG, "No support control : " + controlCode);
                break;
        }
        return result;
    }

    /**
     * Sends an APDU to the card and copies the reply payload, without its 10-byte header, into
     * pbRecvBuffer. pbRecvBuffer must hold up to 290 bytes. A send length above 390 overruns the
     * 400-byte frame; the exception is caught and ALCOR_TRANSMIT_FAIL is returned.
     */
    public int SCardTransmit(byte[] pbSendBuffer, int cbSendLength, byte[] pbRecvBuffer, int[] pcbRecvLength)
    {
        int result = ALCOR_TRANSMIT_FAIL;
        byte[] pbInputBuffer = new byte[400];
        byte[] pbOutputBuffer = new byte[300];
        int[] temp = new int[1];
        int retry = 3;

        while(retry >0)
        {
            try {
                // Header layout shared by every command: byte 0 message type, bytes 1-2 payload
                // length in little-endian order, byte 6 sequence number. The remaining bytes are
                // zero.
                pbInputBuffer[0] = 0x6f;
                // A length of 261 gives byte 1 = 261 % 256 = 5 and byte 2 = 261 / 256 = 1. Only 16
                // bits are encoded, which is enough for the 390-byte maximum.
                pbInputBuffer[1] = (byte) (cbSendLength % 256);
                pbInputBuffer[2] = (byte) (cbSendLength / 256);
                pbInputBuffer[3] = 0;
                pbInputBuffer[4] = 0;
                pbInputBuffer[5] = 0;
                // The header is rebuilt on each retry, so every attempt carries a fresh sequence
                // number.
                pbInputBuffer[6] = bSendDataSequenceNum++;
                pbInputBuffer[7] = 0;
                pbInputBuffer[8] = 0;
                pbInputBuffer[9] = 0;
                for (int nb = 0; nb < cbSendLength; nb++) {
                    pbInputBuffer[10 + nb] = pbSendBuffer[nb];
                }

                // Read capacity; TransmitData replaces it with the number of bytes actually
                // received.
                temp[0] = 300;
                if (TransmitData(pbInputBuffer, 10 + cbSendLength, pbOutputBuffer, temp)) {
                    // A reply of any other type leaves result unchanged and falls through to
                    // another attempt.
                    if ((pbOutputBuffer[0] & 0xFF) == 0x80) {
                        // A zero high nibble in status byte 7 counts as success. Any set bit there
                        // turns bytes 7 and 8 into the returned code.
                        if (((pbOutputBuffer[7] & 0xFF) & 0xf0) == 0) {
                            for (int nb = 0; nb < temp[0] - 10; nb++) {
                                pbRecvBuffer[nb] = pbOutputBuffer[10 + nb];
                            }

                            // Payload length is the received count minus the 10-byte header; a
                            // 12-byte reply yields 2 bytes such as a status word.
                            pcbRecvLength[0] = temp[0] - 10;
                            result = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            // For example, byte 7 = 0x40 and byte 8 = 0xFE give (0x40 << 8) + 0xFE
                            // = 16638. The loop then tries again and returns this value if all
                            // three attempts fail the same way.
                            result = ((pbOutputBuffer[7]&0xFF)<<8) + (pbOutputBuffer[8] & 0xFF );
                        }
                    }
                } else {
                    // A failed USB write or read ends the loop at once with no retry.
                    result = ALCOR_TRANSMIT_FAIL;
                    break;
                }

                // Reached only after a wrong-type or error reply, so at most three frames are
                // sent.
                retry--;
            } catch (Exception e) {
                logErrorMsg(debugLevel, LOG_TAG, "SCardTransmit Exception : " + e.getMessage());
                break;
            }
        }
        return result;
    }

    /**
     * Performs one write-then-read exchange and returns false if either bulk transfer reports a
     * negative result. On entry, pcbOutputLength[0] is the read capacity. On success it holds the
     * received byte count. IOException is declared, but failures here show up as a false return.
     */
    private boolean TransmitData(byte[] pbInputBuffer, int cbInputLength, byte[] pbOutputBuffer, int[] pcbOutputLength ) throws IOException{
        boolean res = true;

        logDetailMsg(debugLevel, LOG_TAG, "Device File: " + mDeviceConnection.getFileDescriptor());
        int result = mDeviceConnection.bulkTransfer(mEndpointOut, pbInputBuffer, cbInputLength, TIME_OUT);
        if (result < 0) {
            res = false;
            logErrorMsg(debugLevel, LOG_TAG, "bulk write error(" + result + ") : " +mEndpointOut.toString());
        } else {
            logDataMsg(debugLevel, LOG_TAG, "write data : " + logBuffer(pbInputBuffer, cbInputLength));
            // The read happens only after a successful write, so a failed write never waits on the
            // IN endpoint.
            result = mDeviceConnection.bulkTransfer(mEndpointIn, pbOutputBuffer, pcbOutputLength[0], TIME_OUT);
            if (result < 0) {
                res = false;
                logErrorMsg(debugLevel, LOG_TAG, "bulk read error(" +result + ") : " +mEndpointIn.toString());
            } else {
                pcbOutputLength[0] = result;
                logDataMsg(debugLevel, LOG_TAG, "Read data : " + logBuffer(pbOutputBuffer, pcbOutputLength[0]));
            }
        }
        return res;
    }

    /**
     * Sends vendor-specific data to the reader itself rather than to the card. It uses the same
     * framing, retry and payload-stripping rules as SCardTransmit, but expects reply type 0x83.
     */
    private int CmdEscape(byte[] pbInputBuffer, int cbInputLength, byte[] pbOutputBuffer, int[] pcbOutputLength)
    {
        int iReturn = ALCOR_TRANSMIT_FAIL;
        byte[] pbInput = new byte[400];
        byte[] pbOutput = new byte[300];
        int[] temp = new int[1];
        int retry = 3;

        while(retry > 0)
        {
            try {
                pbInput[0] = 0x6b;
                pbInput[1] = (byte) (cbInputLength % 256);
                pbInput[2] = (byte) (cbInputLength / 256);
                pbInput[3] = 0;
                pbInput[4] = 0;
                pbInput[5] = 0;
                pbInput[6] = bSendDataSequenceNum++;
                pbInput[7] = 0;
                pbInput[8] = 0;
                pbInput[9] = 0;
                for (int nb = 0; nb < cbInputLength; nb++) {
                    pbInput[10 + nb] = pbInputBuffer[nb];
                }
                temp[0] = 300;

                if (TransmitData(pbInput, 10 + cbInputLength, pbOutput, temp)) {
                    // A reply of another type is skipped and retried, like in SCardTransmit.
                    if ((pbOutput[0] & 0xFF) == 0x83) {
                        if (((pbOutput[7] & 0xFF) & 0xF0) == 0) {
                            for (int nb = 0; nb < temp[0] - 10; nb++) {
                                pbOutputBuffer[nb] = pbOutput[10 + nb];
                            }
                            pcbOutputLength[0] = temp[0] - 10;
                            iReturn = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            iReturn = ((pbOutput[7]&0xFF)<<8) + (pbOutput[8] & 0xFF );
                        }
                    }
                } else {
                    iReturn = ALCOR_TRANSMIT_FAIL;
                    break;
                }

                retry--;
            } catch (Exception e) {
                logErrorMsg(debugLevel, LOG_TAG, "CmdEscape Exception : " + e.getMessage());
                break;
            }
        }

        return iReturn;
    }

    /**
     * Powers the card and copies the reply payload after the header into pbOutputBuffer. Card
     * absence is reported as its own code instead of the byte 7/8 error value.
     */
    private int CmdPowerOn(byte[] pbOutputBuffer, int[] pcbOutputLength)
    {
        int iReturn = ALCOR_TRANSMIT_FAIL;
        byte[] pbInput = new byte[10];
        byte[] pbOutput = new byte[100];
        int[] temp = new int[1];
        int retry = 3;

        while (retry > 0)
        {
            try {
                pbInput[0] = 0x62;
                pbInput[1] = 0;
                pbInput[2] = 0;
                pbInput[3] = 0;
                pbInput[4] = 0;
                pbInput[5] = 0;
                pbInput[6] = bSendDataSequenceNum++;
                pbInput[7] = 0;
                pbInput[8] = 0;
                pbInput[9] = 0;

                temp[0] = 100;

                if (TransmitData(pbInput, 10, pbOutput, temp)) {
                    if ((pbOutput[0] & 0xFF) == 0x80) {
                        // Bit 0x02 of status byte 7 is checked before the error nibble. When it is
                        // set, the method returns ALCOR_CARD_ABSENT immediately without retrying.
                        if (((pbOutput[7] & 0xFF) &0x02) == 0) {
                            if (((pbOutput[7] & 0xFF) & 0xF0) == 0) {
                                for (int nb = 0; nb < temp[0] - 10; nb++) {
                                    pbOutputBuffer[nb] = pbOutput[10 + nb];
                                }
                                pcbOutputLength[0] = temp[0] - 10;
                                iReturn = ALCOR_STATUS_SUCCESS;
                                break;
                            } else {
                                iReturn = ((pbOutput[7]&0xFF)<<8) + (pbOutput[8] & 0xFF );
                            }
                        } else {
                            iReturn = ALCOR_CARD_ABSENT;
                            break;
                        }
                    }
                } else {
                    iReturn = ALCOR_TRANSMIT_FAIL;
                    break;
                }

                retry--;
            } catch (Exception e) {
                logErrorMsg(debugLevel, LOG_TAG, "CmdPowerOn Exception : " + e.getMessage());
                break;
            }
        }
        return iReturn;
    }

    /**
     * Removes power from the card. The reply carries no payload, so only its type and status byte
     * are checked and nothing is copied back.
     */
    private int CmdPowerOff()
    {
        int iReturn = ALCOR_TRANSMIT_FAIL;
        byte[] pbInput = new byte[10];
        byte[] pbOutput = new byte[30];
        int[] temp = new int[1];
        int retry = 3;

        while (retry > 0)
        {
            try {
                pbInput[0] = 0x63;
                pbInput[1] = 0;
                pbInput[2] = 0;
                pbInput[3] = 0;
                pbInput[4] = 0;
                pbInput[5] = 0;
                pbInput[6] = bSendDataSequenceNum++;
                pbInput[7] = 0;
                pbInput[8] = 0;
                pbInput[9] = 0;

                temp[0] = 30;

                if (TransmitData(pbInput, 10, pbOutput, temp)) {
                    // The expected reply type is 0x81, the same type that the slot-status request
                    // checks for.
                    if ((pbOutput[0] & 0xFF) == 0x81) {
                        if (((pbOutput[7] & 0xFF) & 0xF0) == 0) {
                            iReturn = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            iReturn = ((pbOutput[7]&0xFF)<<8) + (pbOutput[8] & 0xFF );
                        }
                    }
                } else {
                    iReturn = ALCOR_TRANSMIT_FAIL;
                    break;
                }

                retry--;
            } catch (Exception e) {
                logErrorMsg(debugLevel, LOG_TAG, "CmdPowerOff Exception : " + e.getMessage());
                break;
            }
        }
        return iReturn;
    }

    // Returns the raw slot status response, header included
    private int CmdGetStatus(byte[] pbInputBuffer, int[] pcbOutputLength)
    {
        // Unlike the other commands, the status nibble is never inspected: any reply of type 0x81
        // counts as success. A reply of another type is retried up to three times.
        int iReturn = ALCOR_TRANSMIT_FAIL;
        byte[] pbInput = new byte[10];
        byte[] pbOutput = new byte[100];
        int[] temp = new int[1];
        int retry = 3;

        while (retry > 0)
        {
            try {
                pbInput[0] = 0x65;
                pbInput[1] = 0;
                pbInput[2] = 0;
                pbInput[3] = 0;
                pbInput[4] = 0;
                pbInput[5] = 0;
                pbInput[6] = bSendDataSequenceNum++;
                pbInput[7] = 0;
                pbInput[8] = 0;
                pbInput[9] = 0;

                temp[0] = 100;

                if (TransmitData(pbInput, 10, pbOutput, temp)) {
                    if ((pbOutput[0] & 0xFF) == 0x81) {
                        // The header is not stripped, so pcbOutputLength receives the full reply
                        // length.
                        for (int nb = 0; nb < temp[0]; nb++) {
                            pbInputBuffer[nb] = pbOutput[nb];
                        }
                        pcbOutputLength[0] = temp[0];
                        iReturn = ALCOR_STATUS_SUCCESS;
                        break;
                    }
                } else {
                    iReturn = ALCOR_TRANSMIT_FAIL;
                    break;
                }

                retry--;
            } catch (Exception e) {
                logErrorMsg(debugLevel, LOG_TAG, "CmdPowerOn Exception : " + e.getMessage());
                break;
            }
        }
        return iReturn;
    }

    /**
     * Reads the reader's current parameters and returns the payload after the header. It expects
     * reply type 0x82 and retries on a wrong type or an error status.
     */
    private int CmdGetParameters(byte[] pbOutputBuffer, int[] pcbOutputLength)
    {
        int iReturn = ALCOR_TRANSMIT_FAIL;
        byte[] pbInput = new byte[10];
        byte[] pbOutput = new byte[300];
        int[] temp = new int[1];
        int retry = 3;

        while (retry > 0)
        {
            try {
                pbInput[0] = 0x6c;
                pbInput[1] = 0;
                pbInput[2] = 0;
                pbInput[3] = 0;
                pbInput[4] = 0;
                pbInput[5] = 0;
                pbInput[6] = bSendDataSequenceNum++;
                pbInput[7] = 0;
                pbInput[8] = 0;
                pbInput[9] = 0;

                temp[0] = 300;

                if (TransmitData(pbInput, 10, pbOutput, temp)) {
                    if ((pbOutput[0] & 0xFF) == 0x82) {
                        if (((pbOutput[7] & 0xFF) & 0xF0) == 0) {
                            for (int nb = 0; nb < temp[0] - 10; nb++) {
                                pbOutputBuffer[nb] = pbOutput[10 + nb];
                            }
                            pcbOutputLength[0] = temp[0] - 10;
                            iReturn = ALCOR_STATUS_SUCCESS;
                            break;
                        }  else {
                            iReturn = ((pbOutput[7]&0xFF)<<8) + (pbOutput[8] & 0xFF );
                        }
                    }
                } else {
                    iReturn = ALCOR_TRANSMIT_FAIL;
                    break;
                }

                retry--;
            } catch (Exception e) {
                logErrorMsg(debugLevel, LOG_TAG, "CmdGetParameters Exception : " + e.getMessage());
                break;
            }
        }
        return iReturn;
    }

    /**
     * Writes new parameters and reads the reply straight into the caller's pbOutputBuffer, header
     * included. Unlike the other commands, no payload is stripped. pbOutputBuffer must hold at
     * least 300 bytes, since that is passed as the read capacity.
     */
    private int CmdSetParameters(byte[] pbInputBuffer, int cbInputLength, byte[] pbOutputBuffer, int[] pcbLength)
    {
        int iReturn = ALCOR_TRANSMIT_FAIL;
        byte[] pbInput = new byte[400];
        int retry = 3;

        while (retry > 0)
        {
            try {
                pbInput[0] = 0x61;
                pbInput[1] = (byte) (cbInputLength % 256);
                pbInput[2] = (byte) (cbInputLength / 256);
                pbInput[3] = 0;
                pbInput[4] = 0;
                pbInput[5] = 0;
                pbInput[6] = bSendDataSequenceNum++;
                pbInput[7] = 0;
                pbInput[8] = 0;
                pbInput[9] = 0;
                for (int nb = 0; nb < cbInputLength; nb++) {
                    pbInput[10 + nb] = pbInputBuffer[nb];
                }

                // The caller's length cell serves as the read capacity and is overwritten with the
                // received count, even when the reply then fails the type or status checks.
                pcbLength[0] = 300;

                if (TransmitData(pbInput, 10 + cbInputLength, pbOutputBuffer, pcbLength)) {
                    // The success reply shares type 0x82 with CmdGetParameters.
                    if ((pbOutputBuffer[0] & 0xFF) == 0x82) {
                        if (((pbOutputBuffer[7] & 0xFF) & 0xf0) == 0) {
                            iReturn = ALCOR_STATUS_SUCCESS;
                            break;
                        } else {
                            iReturn = ((pbOutputBuffer[7]&0xFF)<<8) + (pbOutputBuffer[8] & 0xFF );
                        }
                    }
                } else {
                    iReturn = ALCOR_TRANSMIT_FAIL;
                    break;
                }

                retry--;
            } catch (Exception e) {
                logErrorMsg(debugLevel, LOG_TAG, "CmdSetParameters Exception : " + e.getMessage());
                break;
            }
        }
        return iReturn;
    }

    /**
     * Each log helper writes only when its bit is set in the level passed in. Callers always pass
     * debugLevel, so the mask can be changed in one place.
     */
    private void logInfoMsg(int level, String tag, String smsg) {
        if ((level & 0x01) != 0) {
            Log.i(tag, smsg);
        }
    }

    private void logErrorMsg(int level, String tag, String smsg) {
        if ((level & 0x02) != 0) {
            // Errors are written at debug priority through Log.d, not at error priority.
            Log.d(tag, smsg);
        }
    }

    private void logDataMsg(int level, String tag, String smsg) {
        if ((level & 0x04) != 0) {
            Log.i(tag, smsg);
        }
    }

    private void logDetailMsg(int level, String tag, String smsg) {
        if ((level & 0x08) != 0) {
            Log.i(tag, smsg);
        }
    }


    /**
     * Formats a whole array as upper-case, two-digit hex bytes, each followed by a space; {0x0a,
     * 0xff} becomes "0A FF ".
     */
    private String toHexString(byte[] data)
    {
        String msg = "";

        for (int nb = 0; nb < data.length; nb++)
        {
            String hex = Integer.toHexString(0xFF & data[nb]);
            if (hex.length() == 1)
                hex = '0' + hex;
            msg+= hex.toUpperCase() + " ";
        }

        return msg;
    }

    /**
     * Produces the same hex format as toHexString for only the first cbInputLength bytes, so the
     * data-dump messages cover just the bytes actually sent or received.
     */
    private String logBuffer(byte[] byteBuffer, int cbInputLength)
    {
        String result = "";
        String msg = "";


        for (int nb = 0; nb < cbInputLength; nb++)
        {
            String hex = Integer.toHexString(0xFF & byteBuffer[nb]);
            if (hex.length() == 1)
                hex = '0' + hex;
            // Text gathered so far is appended to result every 16 bytes. No separator is added
            // between groups, so the output is one continuous line.
            if (((nb % 16) == 0) && (msg != ""))
            {
                result += msg;
                msg = "";
            }

            msg+= hex.toUpperCase() + " ";
        }

        if (msg != "")
            result += msg;

        return result;
    }

    /**
     * Returns the same fixed name for any device; the argument is not read.
     */
    public String getReaderName(UsbDevice device) {
        return "Alcor Micro Smart Card Reader";
    }

}
