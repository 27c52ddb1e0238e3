/*
 * Routes numbered commands to one of two card readers and returns each answer as a string: a CCID
 * identity-card reader driven through IDCardManager, or a SIM reader driven through
 * ExternalLibCall over an AlcorOtgReader terminal. Most state lives in static fields of
 * GlobarClass, such as the USB managers, terminal, receivers and card data, so the instance from
 * getInstance works on shared state. initialize must run before any command, because every Context
 * and Activity lookup goes through the ResourceContractor it stores. Switching device tears down
 * the other reader's objects before setting up its own, and destroy or reset release them at the
 * end.
 */
package com.cylatra.library.mychannel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.util.Base64;
import android.widget.Toast;

import com.peltezo.idcard.IDCardManager;
import com.peltezo.readers.AlcorOtgReader;
import com.peltezo.scard.ExternalLibCall;
import com.peltezo.scard.GlobarClass;
import com.peltezo.scard.MyConfiguration;

public class IdentityReader {

    private static final String CARD_PRESENTED = "Presented";

    private static final String CARD_ABSENT = "Absent";

    private static final String CARD_READER_INFORMATION = "CCID";

    public static final String BLUETOOTH_PRINTER_TYPE_SPP_R300 = "SPP-R300";

    public static final String READER_TYPE_ICARD = "iCard";

    /**
     * Created lazily by getInstance on its first call and then returned by every later call.
     */
    private static IdentityReader manager;

    /**
     * Created in initialize, used for SIM reader commands and cleaned up in destroy.
     */
    private ExternalLibCall extLib = null;

    /**
     * Command codes for the card-reader device; codes 8 and 9 are also accepted there and answered
     * with OK.
     */
    private static final int COMMAND_GET_READER_STATUS = 0;

    private static final int COMMAND_GET_READER_INFORMATION = 1;

    private static final int COMMAND_GET_CARD_STATUS = 2;

    private static final int COMMAND_GET_LOADING_PROGRESS = 3;

    private static final int COMMAND_GET_CARD_PROFILE = 4;

    private static final int COMMAND_GET_CARD_PHOTO = 5;

    private static final int COMMAND_FULL_RESET_READER = 6;

    private static final int COMMAND_DISCONNECT_READER = 7;

    private static final String STATUS_OK = "OK";

    private static final String STATUS_UNKNOWN_COMMAND = "ERROR! unknow command";

    private static final String PROGRESS_STATUS_ON = "On";

    /**
     * Values for the device argument of sendCardReaderCommand; any other value makes it return
     * null.
     */
    private static final int DEVICE_CARD_READER = 0;

    private static final int DEVICE_SIM_READER = 1;

    /**
     * Last device passed to sendCardReaderCommand; refreshCardReader and reset use it to choose
     * which USB manager or receiver to act on.
     */
    private int readerMode = DEVICE_CARD_READER;

    /**
     * Supplies the Activity used both as Activity and as Context; getActivity and getContext throw
     * NullPointerException while it is null.
     */
    private ResourceContractor resourceContractor;

    public static IdentityReader getInstance() {
        if (manager == null) {
            manager = new IdentityReader();
        }
        return manager;
    }

    /**
     * Stores the contractor, builds the external library with the application context, creates a
     * fresh configuration whose ICC name is the given reader type, then sets up the read dialog.
     * setupReadDialog must come last because it reads the configuration created here.
     */
    public void initialize(String readerType, ResourceContractor resourceContractor) {
        this.resourceContractor = resourceContractor;
        extLib = new ExternalLibCall(getContext().getApplicationContext());
        GlobarClass.config = new MyConfiguration(getContext());
        GlobarClass.config.setIccName(readerType);
        setupReadDialog();
    }

    /**
     * Creates the shared read progress dialog only when the configured progress setting equals
     * "On"; otherwise dgProgress is cleared. Error display is set up in both cases.
     */
    private void setupReadDialog() {
        if (GlobarClass.config.getShowPrgress().equals(PROGRESS_STATUS_ON)) {
            GlobarClass.setDialogRead(getActivity());
        }
        else {
            GlobarClass.dgProgress = null;
        }
        GlobarClass.showError(getActivity());
    }

    private Activity getActivity() {
        if (resourceContractor == null) {
            throw new NullPointerException("Resource Contractor should not be null");
        }
        return resourceContractor.getIdentityReaderActivity();
    }

    /**
     * Returns the same Activity as getActivity, typed as Context.
     */
    private Context getContext() {
        if (resourceContractor == null) {
            throw new NullPointerException("Resource Contractor should not be null");
        }
        return resourceContractor.getIdentityReaderActivity();
    }

    /**
     * Dispatches one command for the given device and returns the reply. It returns null for full
     * reset, disconnect, a non-iCard ICC name or an unknown device. Example: device 0 with command
     * 2 returns whatever GlobarClass.isCardPresented currently holds, such as "Absent".
     */
    public String sendCardReaderCommand(int device, int command, String parameter) {
        String commandStatus;

        // Initialize commonly use variable
        readerMode = device;

        // Card-reader path: any SIM USB manager and terminal are released first. If a SIM manager
        // existed, the card state is set to absent because that state belonged to the other
        // reader.
        if (device == DEVICE_CARD_READER) {
            // Destroy commonly use
            if (destroySimUsbManager())
                GlobarClass.isCardPresented = "Absent";

            destroyCardTerminal();

            // Only the iCard reader type is served; any other configured ICC name returns null
            // without running the command.
            if (GlobarClass.config.getIccName().equalsIgnoreCase(READER_TYPE_ICARD)) {
                // Initialize commonly use variable
                if (setupUsbManager()) {
                    registerUsbDeviceReceiver();
                    GlobarClass.idManager = new IDCardManager(getContext(), GlobarClass.handler);
                }

                // Request permission
                requestUsbManagerPermission();

                switch (command) {
                    // Status and information queries both answer with the fixed "CCID" string.
                    case COMMAND_GET_READER_STATUS:
                    case COMMAND_GET_READER_INFORMATION:
                        commandStatus = CARD_READER_INFORMATION;
                        break;

                    case COMMAND_GET_CARD_STATUS:
                        commandStatus = GlobarClass.isCardPresented;
                        break;

                    case COMMAND_GET_LOADING_PROGRESS:
                        commandStatus = String.valueOf(GlobarClass.lastProgress);
                        break;

                    case COMMAND_GET_CARD_PROFILE:
                        // The profile is prefixed with a fixed status field, for example
                        // "0000#<profile>". An empty result is returned while docFields is null,
                        // which is the case after any insert or removal until a read completes.
                        commandStatus = GlobarClass.docFields == null ? "" : "0000" + "#" + GlobarClass.convertProfile();
                        break;

                    case COMMAND_GET_CARD_PHOTO:
                        // NO_WRAP keeps the Base64 photo on a single line. Insert and removal clear
                        // only docFields, so an empty result is returned while docFields is null.
                        commandStatus = (GlobarClass.docFields == null || GlobarClass.bytesPhoto == null) ? "" : Base64.encodeToString(GlobarClass.bytesPhoto, Base64.NO_WRAP);
                        break;

                    // Rebuilds the whole card-reader setup and returns null instead of a status.
                    case COMMAND_FULL_RESET_READER:
                        selectReader();
                        return null;

                    // Stops the ID card manager, drops pending handler messages with what 0, then
                    // releases the USB manager, its receiver and the terminal.
                    case COMMAND_DISCONNECT_READER:
                        // Destroy allocated objects
                        destroyIdCardManager();

                        // Clear default value and destroy high priority object
                        GlobarClass.handler.removeMessages(0);

                        destroyUsbManager();
                        destroyCardTerminal();

                        return null;

                    // Accepted without any action.
                    case 8:
                    case 9:
                        commandStatus = STATUS_OK;
                        break;

                    default:
                        commandStatus = STATUS_UNKNOWN_COMMAND;
                }
            }
            else {
                return null;
            }
        }
        else if (device == DEVICE_SIM_READER) {
            // Clear default value and destroy high priority object
            GlobarClass.handler.removeMessages(0);

            // SIM path: the card-reader USB manager and ID card manager are released so that only
            // one reader is active. Pending handler messages have already been dropped by the
            // preceding line.
            destroyUsbManager();
            destroyIdCardManager();

            // Codes up to 1000 go to the SIM terminal. Codes 1001 to 1004 show or dismiss dialogs,
            // and any other code is answered as unknown.
            if (command <= 1000) {
                // A new terminal is created when no SIM USB manager or no terminal exists yet.
                // Otherwise, the terminal set up earlier is reused.
                if (GlobarClass.usbManagerSim == null || GlobarClass.terminal == null) {
                    // The new terminal is handed to the external library so that later calls go
                    // through it.
                    GlobarClass.terminal = new AlcorOtgReader();
                    extLib.setCardTerminal(GlobarClass.terminal);
                }

                requestSimUsbManagerPermission();

                // Code 1000 is a presence check, answered with "Presented" or "Absent" from the
                // terminal itself.
                if (command == 1000) {
                    commandStatus = (GlobarClass.terminal.isCardPresent()) ? CARD_PRESENTED : CARD_ABSENT;
                }
                else {
                    // For command 5, an empty parameter is replaced by a fixed built-in parameter
                    // string before the call. parameter must be non-null for this check.
                    if (command == 5 && parameter.isEmpty()) {
                        parameter = "1540964977153|||ER4EAhIXHhMEEBEAAA0cGBUKFhwYBBkXFBMKDRwQEB0zP7oP8PM3/wE6XiAQf+Ef5IMymZmfGBkipzQCkQO+Ul9r3HIu6znwbxVb3K9r2Ij9VDLxrKaswNTC0MfQZ3mHbh44rqZMgxjkLdwxOBt7JunbjGyeuS3y0ZagbSdDB32uv9aghssG9umO0eQ+ZbYYi8ESjDkzOjx4sH9cJDNcdmc6QncIm3y8Tx2mp0Io32k3lNqJSgvx/lDWQDWKoKBkiaG84N4sDWsq5gSwk6DgVbhHXEIDEr7hur5r6bP+srfIyXsXwFNzsZkOTNHxdQQfRqqlCVq9RbMg4qeJxz/Ie/fBhXUkFi0XOAxXpEsOyWnMu4igcBQQccSJF+rhlzFmz6NSK3c6T7VcSYEHOlOjGMcWZQoNAEUj9rXm3H6LllritH6PYy1IUdlJvS/G32iECwpPO3/bXeqlPha3EoB+1HWzGkjGw2s5R0izmQ==|||$2a$10$u4sgQgxSRIu5B0r.pIeslu|||Y0U7qLPyO9gpsivh55djZJS+Gwv1Tu3+Ctp8RWuAA1zFxrvleKsqWCGRVXUPmudGeKRxvKlIPXcZV4GoFHsN/mtne4qNWqPP6s1T4WlE6CZcQvgLl+TzyNDN0z50HwIj1Hp7j2G2Atv13elU6idDV07z7eiE9isACqRlkSBUVu3t9uuUXl05150lQG1Z2l989HmjMT4ANsTEqJwLv3nQkVJgTzdLhoyZtA4VBF0jPxrC41mBAkK8YGyeYEiC08Qn1D+UpE11Ok1uFu1XLy6TmiEII8+eFNjhoOWgoAlcDcjciBO7uV+FHQqUB/Qq4V7+GW2XoIH9UH8jvE0P/kGTgA== |||CLSFF001";
                    }
                    // Any other code below 1000 is passed unchanged to the external library, whose
                    // return value becomes the reply.
                    commandStatus = extLib.call(command, parameter);
                }
            }
            else {
                // Code 1001 shows and 1002 dismisses the personalization alert; 1003 shows and
                // 1004 dismisses the reading alert. Each dismiss expects the matching show to have
                // run first.
                if (command == 1001) {
                    GlobarClass.showAtertPersoSim(getActivity());
                    commandStatus = STATUS_OK;
                }
                else if (command == 1002) {
                    GlobarClass.dialogPerso.dismiss();
                    commandStatus = STATUS_OK;
                }
                else if (command == 1003) {
                    GlobarClass.showAlertReadingSim(getActivity());
                    commandStatus = STATUS_OK;
                }
                else if (command == 1004) {
                    GlobarClass.dialogRead.dismiss();
                    commandStatus = STATUS_OK;
                }
                else {
                    commandStatus = STATUS_UNKNOWN_COMMAND;
                }
            }
        }
        else {
            return null;
        }
        return commandStatus;
    }

    /**
     * Re-requests USB permission for the current mode. In card-reader mode this happens only when
     * a USB manager already exists; SIM mode creates its manager on demand.
     */
    public void refreshCardReader() {
        if (getInstance().getReaderMode() == DEVICE_CARD_READER) {
            if (GlobarClass.usbManager != null) {
                requestUsbManagerPermission();
            }
        }
        else {
            requestSimUsbManagerPermission();
        }
    }

    /**
     * Requests permission for the first attached device that matches the configured CCID vendor
     * and product IDs and is not yet permitted, then stops after that one request. The answer
     * arrives later as a broadcast through mPermissionIntent.
     */
    private void requestSimUsbManagerPermission() {
        if (GlobarClass.usbManagerSim == null) {
            GlobarClass.usbManagerSim = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        }

        if (GlobarClass.usbManagerSim != null) {

            if (GlobarClass.usbManagerSim.getDeviceList() != null) {

                for (UsbDevice device : GlobarClass.usbManagerSim.getDeviceList().values()) {

                    if (!GlobarClass.usbManagerSim.hasPermission(device)) {

                        if (device.getVendorId() == GlobarClass.ccid_vendor_id && device.getProductId() == GlobarClass.ccid_product_id) {

                            GlobarClass.usbManagerSim.requestPermission(device, GlobarClass.mPermissionIntent);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the same search as the SIM variant on the card-reader USB manager, creating the manager
     * if it is missing.
     */
    private void requestUsbManagerPermission() {
        if (GlobarClass.usbManager == null) {
            GlobarClass.usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        }

        if (GlobarClass.usbManager != null) {

            if (GlobarClass.usbManager.getDeviceList() != null) {

                for (UsbDevice device : GlobarClass.usbManager.getDeviceList().values()) {

                    if (!GlobarClass.usbManager.hasPermission(device)) {
                        if (device.getVendorId() == GlobarClass.ccid_vendor_id && device.getProductId() == GlobarClass.ccid_product_id) {
                            GlobarClass.usbManager.requestPermission(device, GlobarClass.mPermissionIntent);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Final teardown: restores the music volume saved in lastVolume, stops the ID card manager,
     * drops the dialogs, cleans up the external library, closes the terminal, and releases the USB
     * manager and its receiver.
     */
    public void destroy() {
        setDefaultVolume();
        destroyIdCardManager();
        destroyDialogInstance();
        destroyExternalLibrary();
        destroyCardTerminal();
        destroyUsbManager();
    }

    private void setDefaultVolume() {
        if (GlobarClass.audioManager != null) {
            // Flag 0 changes the volume without showing UI or playing a sound.
            GlobarClass.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, GlobarClass.lastVolume, 0);
        }
    }

    public int getReaderMode() {
        return readerMode;
    }

    /**
     * Full reset of the card-reader side. It releases the SIM manager only when a terminal was
     * open, clears the card state and result, then re-creates the USB manager, receiver, dialog,
     * error display and IDCardManager before requesting permission. Unlike sendCardReaderCommand,
     * it always builds a new IDCardManager.
     */
    public void selectReader() {
        // Destroy commonly use
        if (destroyCardTerminal()) {
            destroySimUsbManager();
        }

        GlobarClass.isCardPresented = CARD_ABSENT;
        GlobarClass.result = "";

        // Initialize commonly use variable
        setupUsbManager();
        registerUsbDeviceReceiver();
        setupReadDialog();
        GlobarClass.showError(getActivity());
        GlobarClass.idManager = new IDCardManager(getContext(), GlobarClass.handler);

        // Request permission
        requestUsbManagerPermission();

        // Alert message
        Toast.makeText(getContext(), "CCID reader selected.", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when it created the manager, so callers can run one-time setup.
     */
    private boolean setupUsbManager() {
        if (GlobarClass.usbManager == null) {
            GlobarClass.usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
            return true;
        }
        return false;
    }

    /**
     * The permission PendingIntent and the filter share the same action, so permission replies
     * reach mReceiver, which also hears device-detach events. An IllegalArgumentException from
     * registration is ignored.
     */
    private void registerUsbDeviceReceiver() {
        GlobarClass.mPermissionIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent("com.android.example.USB_PERMISSION"), 0);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.example.USB_PERMISSION");
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");

        try {
            getContext().registerReceiver(GlobarClass.mReceiver, intentFilter);
        }
        catch (IllegalArgumentException e) {
            /* Do nothing */
        }
    }

    /**
     * Returns true only when a SIM manager existed; only then is its receiver unregistered, and an
     * IllegalArgumentException for a receiver that is not registered is ignored.
     */
    private boolean destroySimUsbManager() {
        if (GlobarClass.usbManagerSim != null) {
            GlobarClass.usbManagerSim = null;
            try {
                getContext().unregisterReceiver(GlobarClass.mReceiverSim);
            }
            catch (IllegalArgumentException e) {
                /* Do nothing */
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as destroySimUsbManager, for the card-reader manager and mReceiver.
     */
    private boolean destroyUsbManager() {
        if (GlobarClass.usbManager != null) {
            GlobarClass.usbManager = null;
            try {
                getContext().unregisterReceiver(GlobarClass.mReceiver);
            }
            catch (IllegalArgumentException e) {
                /* Do nothing */
            }
            return true;
        }
        return false;
    }

    /**
     * Re-creates the configuration, stops the ID card manager and unregisters the receiver for the
     * current mode, ignoring a failed unregister. It then drops handler messages, clears the
     * card-reader USB manager and closes the terminal, but leaves the SIM manager field unchanged.
     */
    public void reset() {
        // Destroy allocated objects
        GlobarClass.config = new MyConfiguration(getContext());
        destroyIdCardManager();

        IllegalArgumentException unregisterReceiverFailedException;

        if (getInstance().getReaderMode() == DEVICE_CARD_READER) {
            if (GlobarClass.mReceiver != null) {
                try {
                    getContext().unregisterReceiver(GlobarClass.mReceiver);
                }
                catch (IllegalArgumentException e) {
                    unregisterReceiverFailedException = e;
                }
            }
        }
        else {
            if (GlobarClass.mReceiverSim != null) {
                try {
                    getContext().unregisterReceiver(GlobarClass.mReceiverSim);
                }
                catch (IllegalArgumentException e) {
                    unregisterReceiverFailedException = e;
                }
            }
        }

        // Clear default value and destroy high priority object
        GlobarClass.handler.removeMessages(0);
        GlobarClass.usbManager = null;
        destroyCardTerminal();
    }

    /**
     * Only clears the references; the dialogs are not dismissed here.
     */
    private void destroyDialogInstance() {
        GlobarClass.dialogPerso = null;
        GlobarClass.dialogRead = null;
        GlobarClass.dgProgress = null;
    }

    private void destroyExternalLibrary() {
        if (extLib != null) {
            extLib.clean();
        }
    }

    /**
     * Like destroyCardTerminal, returns true only if there was something to stop, so callers can
     * make dependent cleanup conditional.
     */
    private boolean destroyIdCardManager() {
        if (GlobarClass.idManager != null) {
            GlobarClass.idManager.stop();
            GlobarClass.idManager = null;
            return true;
        }
        return false;
    }

    private boolean destroyCardTerminal() {
        if (GlobarClass.terminal != null) {
            GlobarClass.terminal.close();
            GlobarClass.terminal = null;
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host to provide the Activity. It is queried on every Context or Activity
     * access, so it may return a different Activity over time.
     */
    public interface ResourceContractor {

        Activity getIdentityReaderActivity();

    }
}
