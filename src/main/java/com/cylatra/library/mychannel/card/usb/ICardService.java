/*
 * Drives a USB smart-card reader for two jobs, reading ID cards and sending SIM card commands, and
 * reports reader and card events to listeners the caller supplies. The outer service registers one
 * broadcast receiver for USB attach, detach and permission results. It picks the first attached
 * device whose vendor and product IDs match one of two supported pairs, asks for permission if
 * needed, and hands the device to whichever nested mode is selected at that moment. The selected
 * mode is a single string field that the mode getters rewrite as a side effect, stopping the other
 * mode first, so a mode has to be selected before start() or before the attach for that mode to
 * open the reader. IdCardMode turns two different reader back ends into one StateListener, and
 * SimCardMode turns numbered commands and their replies into SimCardMode.StateListener events.
 */
package com.cylatra.library.mychannel.card.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.peltezo.acs_idcard.ACSCardTerminal;
import com.peltezo.acs_idcard.IDReaderListener;
import com.peltezo.acs_idcard.UsbIDReader;
import com.peltezo.idcard.IDCardManager;
import com.peltezo.idthaibaselib.ICardTerminal;
import com.peltezo.idthaibaselib.IDCardData;
import com.peltezo.readers.AlcorOtgReader;
import com.peltezo.scard.ExternalLibCall;

import java.util.Collection;
import java.util.HashMap;

/**
 * Holds one IdCardMode and one SimCardMode for its whole life, built in the constructor and reused
 * across start() and stop() cycles, together with the USB receiver and the flags that decide which
 * mode a connected reader is handed to.
 */
public class ICardService {

    private static final String TAG = ICardService.class.getSimpleName();
    /**
     * App-private action used both as the action of the PendingIntent given to requestPermission
     * and as a receiver filter action, so the system's answer comes back to the same receiver.
     */
    private static final String ACTION_USB_PERMISSION_ALLOWED = "com.cylatra.library.mychannel.permission.ACTION_USB_PERMISSION_ALLOWED";
    /**
     * These are the same key strings UsbManager uses for its device and permission-granted extras,
     * so they read the extras the system adds to USB broadcasts.
     */
    private static final String EXTRA_DEVICE_RESULT = "device";
    private static final String EXTRA_PERMISSION_RESULT = "permission";
    /**
     * Values stored in currentMode and compared case-insensitively by isIdCardMode and
     * isSimCardMode.
     */
    private static final String ENABLE_ID_CARD_MODE = "id_card_mode";
    private static final String ENABLE_SIM_CARD_MODE = "sim_card_mode";
    /**
     * Decimal USB IDs; a device counts as supported only when both its vendor and product ID match
     * one pair, which the isAlcorDevice and isAcsDevice helpers check here and again in each mode
     * class.
     */
    private static final int ICARD_VENDOR_ID = 1423, ICARD_PRODUCT_ID = 38208, ACS_VENDOR_ID = 1839, ACS_PRODUCT_ID = 45312;
    public static final String DEVICE_NAME = "iCard";

    private Context context;
    private UsbManager usbManager;

    private IdCardMode idCardMode;
    private SimCardMode simCardMode;
    private ConnectionListener connectionListener;
    /**
     * Null means no mode is selected; onDeviceConnected opens the reader only in the mode named
     * here, and the mode getters rewrite it.
     */
    private String currentMode = null;
    /**
     * Set when a supported reader reaches onDeviceConnected and cleared by the first
     * supported-reader detach; the ACS reader callbacks forwarded from IdCardMode do not change
     * it.
     */
    private boolean isDeviceConnected = false;
    private boolean isDebug = false;

    public ICardService(Context context) {
        this.context = context;
        this.isDebug = false;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // idCardConnectionListener is declared further down, but as an instance field initializer
        // it runs before this constructor body, so a non-null forwarder is passed here.
        this.idCardMode = new IdCardMode(context, idCardConnectionListener);
        this.simCardMode = new SimCardMode(context);
    }

    /**
     * Same wiring as the one-argument constructor, with the debug flag passed down so SimCardMode
     * logs its steps.
     */
    public ICardService(Context context, boolean isDebug) {
        this.context = context;
        this.isDebug = isDebug;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.idCardMode = new IdCardMode(context, idCardConnectionListener, isDebug);
        this.simCardMode = new SimCardMode(context, isDebug);
    }

    public void start() {
        // Unregistering first lets start() be called repeatedly without registering the receiver
        // twice; the exception thrown when it is not yet registered is swallowed.
        unregisterUsbDeviceReceiver();
        registerUsbDeviceReceiver();
        // A reader plugged in before registration produces no attach broadcast for this receiver,
        // so the current device list is scanned once here.
        checkUsbDevicePermission(context);
    }

    public void stop() {
        // Closes the SIM terminal and stops both ID back ends; with currentMode cleared, a later
        // connect opens the reader in neither mode until a mode getter selects one again.
        idCardMode.stop();
        simCardMode.stop();
        currentMode = null;
        unregisterUsbDeviceReceiver();
    }

    public void destroy() {
        // Unlike stop(), this leaves the receiver registered; it only cleans the SIM command
        // library and stops the ID manager.
        idCardMode.destroy();
        simCardMode.destroy();
        currentMode = null;
    }

    private void registerUsbDeviceReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION_ALLOWED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        try {
            // An IllegalArgumentException from the platform here is caught and ignored.
            context.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {

        }
    }

    private void unregisterUsbDeviceReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as on the first start() or a second stop(), and that case is ignored.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * One receiver handles all three actions on the main thread and drives all connect and
     * disconnect handling below.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An attach rescans the whole device list instead of reading the device from the
            // intent, so the first supported reader in the list is the one handled.
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equalsIgnoreCase(action)) {
                checkUsbDevicePermission(context);
            } else if (ACTION_USB_PERMISSION_ALLOWED.equalsIgnoreCase(action) && intent.getBooleanExtra(EXTRA_PERMISSION_RESULT, false)) {
                UsbDevice device = intent.getParcelableExtra(EXTRA_DEVICE_RESULT);
                if (intent.getBooleanExtra(EXTRA_PERMISSION_RESULT, false) && device != null) {
                    onDeviceConnected(device);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equalsIgnoreCase(action)) {
                // The detached device may be any USB device, not only a supported reader; the
                // disconnect handling below ignores a device that is not a supported reader.
                UsbDevice device = intent.getParcelableExtra(EXTRA_DEVICE_RESULT);
                // A null device extra passes the check in onDeviceDisconnected and is handled like
                // a supported reader.
                onDeviceDisconnected(device);
            }
        }
    };

    /**
     * Handles at most one device per scan. With permission already held it connects at once;
     * otherwise the answer arrives later through the receiver's permission branch.
     */
    private void checkUsbDevicePermission(Context context) {
        if (usbManager != null) {
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            if (deviceList != null) {
                Collection<UsbDevice> deviceValues = deviceList.values();
                for (UsbDevice device : deviceValues) {
                    if (isAlcorDevice(device) || isAcsDevice(device)) {
                        if (!usbManager.hasPermission(device)) {
                            requestUsbDevicePermission(context, device);
                        } else {
                            onDeviceConnected(device);
                        }
                        // Stops after the first supported device, so a second attached reader is
                        // neither requested nor connected.
                        break;
                    }
                }
            }
        }
    }

    private void requestUsbDevicePermission(Context context, UsbDevice device) {
        Intent intent = new Intent(ACTION_USB_PERMISSION_ALLOWED);
        // The intent carries no extras of its own; the system adds the device and the permission
        // flag when it fires it, and request code 0 with flags 0 returns the same PendingIntent on
        // repeated calls.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        usbManager.requestPermission(device, pendingIntent);
    }

    private boolean isAlcorDevice(UsbDevice device) {
        return (device.getVendorId() == ICARD_VENDOR_ID && device.getProductId() == ICARD_PRODUCT_ID);
    }

    private boolean isAcsDevice(UsbDevice device) {
        return (device.getVendorId() == ACS_VENDOR_ID && device.getProductId() == ACS_PRODUCT_ID);
    }

    public boolean isIdCardMode() {
        // equalsIgnoreCase(null) is false, so both mode checks report false while no mode is
        // selected.
        return ENABLE_ID_CARD_MODE.equalsIgnoreCase(currentMode);
    }

    public boolean isSimCardMode() {
        return ENABLE_SIM_CARD_MODE.equalsIgnoreCase(currentMode);
    }

    /**
     * Reflects the USB-level flag only; it says nothing about which mode opened the reader.
     */
    public boolean isDeviceConnected() {
        return isDeviceConnected;
    }

    public IdCardMode getIdCardMode() {
        // Selecting ID mode does not open the reader: an already connected reader reaches the ID
        // back end only at the next onDeviceConnected, for example after a new attach or a start()
        // with permission held.
        if (isSimCardMode()) {
            stopSimCardMode();
        }
        if (!isIdCardMode()) {
            setIdCardMode();
        }
        return idCardMode;
    }

    public SimCardMode getSimCardMode() {
        // Leaving ID mode stops both ID back ends and clears the last read results before SIM mode
        // is started.
        if (isIdCardMode()) {
            stopIdCardMode();
        }
        if (!isSimCardMode()) {
            // setSimCardMode must run before startSimCardMode, because that method calls this
            // getter again; with the mode already set, the inner call skips this branch instead of
            // recursing without end.
            setSimCardMode();
            // Starting installs the default, unopened terminal; an opened terminal comes only from
            // connect().
            startSimCardMode();
        }
        return simCardMode;
    }

    public void setIdCardMode() {
        currentMode = ENABLE_ID_CARD_MODE;
    }

    public void setSimCardMode() {
        currentMode = ENABLE_SIM_CARD_MODE;
    }

    public void startSimCardMode() {
        // Goes through the getter, so calling it also leaves ID mode and selects SIM mode.
        getSimCardMode().start();
    }

    private void stopSimCardMode() {
        // Used when leaving SIM mode from getIdCardMode, which sets ID mode itself after this
        // returns.
        currentMode = null;
        getSimCardMode().stop();
    }

    private void stopIdCardMode() {
        // Used when leaving ID mode from getSimCardMode, which sets SIM mode itself after this
        // returns.
        currentMode = null;
        getIdCardMode().stop();
    }

    private void onDeviceConnected(UsbDevice device) {
        // The flag and the listener callback are set even when no mode is selected, in which case
        // neither mode opens the reader.
        isDeviceConnected = true;
        if (isIdCardMode()) {
            getIdCardMode().connect(usbManager, device);
        } else if (isSimCardMode()) {
            getSimCardMode().connect(usbManager, device);
        }

        if (connectionListener != null) {
            // For the ACS reader the outer listener may hear onDeviceConnected twice: once here
            // and once if the reader reports it through idCardConnectionListener.
            connectionListener.onDeviceConnected();
        }
    }

    /**
     * A detached device that is not a supported reader is ignored. Otherwise the getters used here
     * switch modes as a side effect, so after this method runs the service is left in ID card mode.
     */
    private void onDeviceDisconnected(UsbDevice device) {
        if (device != null && !isAlcorDevice(device) && !isAcsDevice(device)) {
            return;
        }
        // Every supported-reader detach closes the SIM terminal; this getter puts the service in
        // SIM mode before the ID calls below move it to ID mode.
        getSimCardMode().stop(device);
        // Marks the card removed; a read still in progress is reported as failed before the ID
        // listener gets onCardRemoved.
        getIdCardMode().onCardRemoved();

        // The disconnect callback and the ID back-end stop run only once per connection; a
        // repeated detach only repeats the steps above.
        if (isDeviceConnected) {
            isDeviceConnected = false;
            getIdCardMode().stop();
            if (connectionListener != null) {
                connectionListener.onDeviceDisconnected();
            }
        }

        if (getIdCardMode().isCardReading()) {
            getIdCardMode().onCardReadingFailed();
        }
    }

    public void setConnectionListener(ConnectionListener listener) {
        // This listener gets the USB events from this class and, through idCardConnectionListener,
        // the ID mode's reader events, so one listener sees both sources.
        this.connectionListener = listener;
    }

    public void setIdCardStateListener(IdCardMode.StateListener idCardStateListener) {
        // Sets the listener on the shared ID mode object directly, without changing the selected
        // mode.
        idCardMode.setStateListener(idCardStateListener);
    }

    public void setSimCardStateListener(SimCardMode.StateListener simCardStateListener) {
        // Sets the listener on the shared SIM mode object directly, without changing the selected
        // mode.
        simCardMode.setStateListener(simCardStateListener);
    }

    /**
     * Forwards IdCardMode events to whatever outer listener is set when each event arrives,
     * checking for null each time, so that listener can be set or replaced after construction.
     */
    private IdCardMode.ConnectionListener idCardConnectionListener = new IdCardMode.ConnectionListener() {

        @Override
        public void onDeviceConnected() {
            if (connectionListener != null) {
                connectionListener.onDeviceConnected();
            }
        }

        @Override
        public void onDeviceDisconnected() {
            if (connectionListener != null) {
                connectionListener.onDeviceDisconnected();
            }
        }

        @Override
        public void onDeviceConnectionFailed() {
            if (connectionListener != null) {
                connectionListener.onDeviceConnectionFailed();
            }
        }
    };

    /**
     * Reader attach, detach and open-failure callbacks, set through setConnectionListener; each
     * call site shown checks it for null first.
     */
    public interface ConnectionListener {

        void onDeviceConnected();

        void onDeviceDisconnected();

        void onDeviceConnectionFailed();
    }

    /**
     * Pairs an ICardTerminal for the attached reader with an ExternalLibCall command library:
     * connect() or start() installs a terminal into the library, and execute() sends numbered
     * commands through it and turns some commands and replies into StateListener events.
     */
    public static class SimCardMode {

        /**
         * Tag reads ICardService.SimCardMode, so log lines show both class names.
         */
        private static final String TAG = ICardService.class.getSimpleName() + "." + SimCardMode.class.getSimpleName();

        /**
         * isConnected is set by connect() and isStarted by start(); stop() and destroy() clear
         * both.
         */
        private boolean isConnected = false;
        private boolean isStarted = false;
        private boolean isDebug = false;
        /**
         * Null until connect() or start() and again after stop(); isCardPresent reads it.
         */
        private ICardTerminal terminal;
        private ExternalLibCall externalLib;
        private StateListener stateListener;

        /*package*/ SimCardMode(Context context) {
            if (isDebug) {
                Log.d(TAG, "init_external_lib_call");
            }
            // The library is created once per mode object and survives stop(); only destroy()
            // cleans it.
            this.externalLib = new ExternalLibCall(context);
        }

        /*package*/ SimCardMode(Context context, boolean isDebug) {
            this.isDebug = isDebug;
            if (isDebug) {
                Log.d(TAG, "init_external_lib_call");
            }
            this.externalLib = new ExternalLibCall(context);
        }

        /*package*/ void connect(UsbManager usbManager, UsbDevice device) {
            // The flag is set before the device is checked, so an unsupported device still sets it
            // and then returns below without a terminal.
            isConnected = true;
            if (isDebug) {
                Log.d(TAG, "open_icard_terminal_with_usb_manager_and_usb_device");
            }
            if (isAlcorDevice(device)) {
                if (isDebug) {
                    Log.d(TAG, "setup_terminal_with_alcor_otg_reader");
                }
                terminal = new AlcorOtgReader();
                if (isDebug) {
                    Log.d(TAG, "set_external_lib_call_card_terminal_with_alcor_otg_reader");
                }
            } else if (isAcsDevice(device)) {
                if (isDebug) {
                    Log.d(TAG, "setup_terminal_with_acs_otg_reader");
                }
                terminal = new ACSCardTerminal();
                if (isDebug) {
                    Log.d(TAG, "set_external_lib_call_card_terminal_with_acs_otg_reader");
                }
            } else {
                if (isDebug) {
                    Log.d(TAG, "unknown_reader_device_nothing_setup");
                }
                return;
            }
            // The library is given the terminal before it is opened; open receives the device and
            // the manager in a two-element array, in that order.
            externalLib.setCardTerminal(terminal);
            Object[] args = new Object[2];
            args[0] = device;
            args[1] = usbManager;
            terminal.open(args);
        }

        /*package*/ void start() {
            // Installs an unopened Alcor terminal as the default, with no device; connect()
            // replaces it with one opened for the attached reader.
            isStarted = true;
            if (isDebug) {
                Log.d(TAG, "setup_terminal_with_default_reader");
            }
            terminal = new AlcorOtgReader();
            if (isDebug) {
                Log.d(TAG, "set_external_lib_call_card_terminal_with_default_reader");
            }
            externalLib.setCardTerminal(terminal);
        }

        /*package*/ void stop(UsbDevice device) {
            // The device argument is not used; every caller gets the same full stop.
            stop();
        }

        /*package*/ void stop() {
            // Closing and nulling the terminal makes isCardPresent report false until a terminal
            // is installed again.
            isStarted = false;
            isConnected = false;
            if (terminal != null) {
                if (isDebug) {
                    Log.d(TAG, "stop_icard_terminal");
                }
                terminal.close();
                terminal = null;
            }
        }

        /*package*/ void destroy() {
            // Cleans the command library but does not close the terminal; stop() is the call that
            // closes it.
            isStarted = false;
            isConnected = false;
            if (externalLib != null) {
                externalLib.clean();
            }
        }

        /**
         * Returns the library's reply for ordinary commands and the literal OK for the four marker
         * commands, and reports the command to the listener in both cases. Example: execute(1003,
         * p) returns OK and fires onSimReadingStarted; execute(4, p) returns the library's reply
         * and fires onSimReadingSuccess when it is non-empty.
         */
        public String execute(int command, String parameter) {
            if (isDebug) {
                Log.d(TAG, "execute_with_command (Command : " + command + ", Parameter : " + parameter + ")");
            }
            String result;
            // Commands 1001 to 1004 never reach the library; they only raise the started and
            // completed events.
            if ((command != 1001) && (command != 1002) && (command != 1003) && (command != 1004)) {
                result = externalLib.call(command, parameter);
                if (isDebug) {
                    Log.d(TAG, "execute_command_result (Result : " + result + ")");
                }
            } else {
                result = "OK";
            }
            checkStateListenerEvent(command, result);
            return result;
        }

        public boolean isCardPresent() {
            if (isDebug) {
                Log.d(TAG, "check_card_present_from_icard_terminal");
            }
            // False when no terminal is installed, for example after stop().
            return terminal != null && terminal.isCardPresent();
        }

        public boolean isStarted() {
            return isStarted;
        }

        public boolean isConnected() {
            return isConnected;
        }

        private boolean isAlcorDevice(UsbDevice device) {
            return (device.getVendorId() == ICARD_VENDOR_ID && device.getProductId() == ICARD_PRODUCT_ID);
        }

        private boolean isAcsDevice(UsbDevice device) {
            return (device.getVendorId() == ACS_VENDOR_ID && device.getProductId() == ACS_PRODUCT_ID);
        }

        /**
         * Raises at most one event per call; commands other than 4, 9999 and 1001 to 1004 raise
         * none, and nothing happens without a listener.
         */
        private void checkStateListenerEvent(int command, String result) {
            if (stateListener != null) {
                if (command == 1003) {
                    stateListener.onSimReadingStarted();
                } else if (command == 1004) {
                    stateListener.onSimReadingCompleted();
                } else if (command == 4 && !TextUtils.isEmpty(result)) {
                    stateListener.onSimReadingSuccess(result);
                } else if (command == 4 && TextUtils.isEmpty(result)) {
                    stateListener.onSimReadingFailure();
                } else if (command == 1001) {
                    stateListener.onPersoSimStarted();
                } else if (command == 1002) {
                    stateListener.onPersoSimCompleted();
                } else if (command == 9999 && isPersoSimResultSuccess(result)) {
                    stateListener.onPersoSimSuccess(result);
                } else if (command == 9999 && isPersoSimResultFailed(result)) {
                    stateListener.onPersoSimFailure(result);
                }
            }
        }

        private boolean isPersoSimResultSuccess(String result) {
            if (TextUtils.isEmpty(result)) {
                return false;
            }
            // Lowercasing then trimming makes the check case-insensitive and ignores surrounding
            // whitespace.
            return result.toLowerCase().trim().startsWith("true");
        }

        private boolean isPersoSimResultFailed(String result) {
            if (TextUtils.isEmpty(result)) {
                // Empty or null counts as failure, so a 9999 command with no reply still reports
                // onPersoSimFailure.
                return true;
            }
            return result.toLowerCase().trim().startsWith("false");
        }

        /*package*/ void setStateListener(StateListener simCardStateListener) {
            // Replaces any earlier listener; null turns the events off.
            this.stateListener = simCardStateListener;
        }

        /**
         * SIM events raised from execute(); the message passed to onPersoSimFailure is the raw
         * library reply and may be empty or null.
         */
        public interface StateListener {

            void onPersoSimStarted();

            void onPersoSimCompleted();

            void onPersoSimSuccess(String result);

            void onPersoSimFailure(String message);

            void onSimReadingStarted();

            void onSimReadingCompleted();

            void onSimReadingSuccess(String result);

            void onSimReadingFailure();
        }
    }

    /**
     * Reads ID cards through one of two back ends chosen by the device in connect(): an
     * IDCardManager reporting through Handler messages for the Alcor reader, or a UsbIDReader with
     * a listener for the ACS reader. Both map onto StateListener, but only the Handler path
     * updates the inserted, reading, progress and last-result fields.
     */
    public static class IdCardMode {

        private static final String TAG = ICardService.class.getSimpleName() + "." + IdCardMode.class.getSimpleName();
        /**
         * Reader name passed to IDCardManager.setConfig on the Alcor path.
         */
        private static final String ALCOR_READER_NAME = "Alcor";
        private static final String READER_INFORMATION = "CCID";
        /**
         * Bundle keys read from manager messages: status text, serialized profile map and photo
         * bytes.
         */
        private static final String EXTRA_STATUS_MESSAGE = "msg";
        private static final String EXTRA_PROFILE_RESULT = "Document";
        private static final String EXTRA_PHOTO_RESULT = "Photo";
        /**
         * A message with this what value and arg1 9901 is a status update consumed without action.
         */
        private static final int STATUS_TYPE_ID_MANAGER_EVENT = 9000;

        /**
         * Status texts matched case-insensitively against the message's status string;
         * messageCallback handles four of these six.
         */
        private static final String STATUS_MESSAGE_DEVICE_CONNECTED = "Reader open success";
        private static final String STATUS_MESSAGE_CARD_INSERTED = "Card inserted";
        private static final String STATUS_MESSAGE_CARD_REMOVED = "Card removed";
        private static final String STATUS_MESSAGE_CARD_READING_FAILED = "Load ID card data failed";
        private static final String STATUS_MESSAGE_CARD_READING_COMPLETED = "Load card data finished";
        private static final String STATUS_MESSAGE_DEVICE_CONNECTION_FAILED = "Unable to open reader";

        /**
         * arg1 codes from the manager; messageCallback checks 9901, 9902 and 9903.
         */
        private static final int STATUS_CODE_CARD_READING_STATUS_UPDATE = 9901;
        private static final int STATUS_CODE_CARD_READING_PROGRESS_UPDATE = 9902;
        private static final int STATUS_CODE_CARD_READING_COMPLETED = 9903;
        private static final int STATUS_CODE_CARD_READING_FAILED = 9904;

        private boolean isDebug = false;
        /**
         * Updated only on the Handler path: reading turns true at progress 0 and false on
         * completion, failure or removal.
         */
        private boolean isCardReading = false;
        private boolean isCardInserted = false;
        private boolean isServiceStarted = false;
        /**
         * Last read results, set only on the Handler path and only when a state listener is
         * present, and cleared by stop().
         */
        private ICardResult lastProfileResult;
        private byte[] lastPhotoResult;
        private int lastReadingProgress;
        private StateListener stateListener;
        private ConnectionListener connectionListener;
        private IDCardManager idCardManager;
        private UsbIDReader usbIdReader;

        /*package*/ IdCardMode(Context context, ConnectionListener connectionListener) {
            this.isDebug = false;
            this.connectionListener = connectionListener;
            // The Handler binds to the constructing thread's Looper, so that thread needs one and
            // manager messages are handled on it; messageCallback is a field initializer and is
            // already set here.
            this.idCardManager = new IDCardManager(context, new Handler(messageCallback));
            this.usbIdReader = new UsbIDReader(context);
        }

        /*package*/ IdCardMode(Context context, ConnectionListener connectionListener, boolean isDebug) {
            this.isDebug = isDebug;
            this.connectionListener = connectionListener;
            this.idCardManager = new IDCardManager(context, new Handler(messageCallback));
            this.usbIdReader = new UsbIDReader(context);
        }

        /*package*/ void connect(UsbManager usbManager, UsbDevice device) {
            // Marks the service started for any device; an unsupported device leaves both back
            // ends untouched.
            isServiceStarted = true;
            if (isAlcorDevice(device)) {
                Object[] args = new Object[3];
                args[0] = device;
                args[1] = usbManager;
                // Config array passed with the reader name: device, manager and a true flag.
                args[2] = true;
                idCardManager.setConfig(ALCOR_READER_NAME, args);
                idCardManager.start();
            } else if (isAcsDevice(device)) {
                // Events from this reader go only to idReaderListener, bypassing messageCallback
                // and the state fields.
                usbIdReader.open();
                usbIdReader.addListener(idReaderListener);
                usbIdReader.startAutoDetect(true, true);
            }
        }

        /*package*/ void stop() {
            // Clears the stored results and stops both back ends, whichever one connect() used.
            isServiceStarted = false;
            lastProfileResult = null;
            lastPhotoResult = null;
            if (idCardManager != null) {
                idCardManager.stop();
            }
            if (usbIdReader != null) {
                try {
                    usbIdReader.close();
                    usbIdReader.removeListener(idReaderListener);
                } catch (IllegalArgumentException e) {

                }
            }
        }

        /*package*/ void destroy() {
            // Stops only the manager; the ACS reader and the stored results are left as they are.
            isServiceStarted = false;
            if (idCardManager != null) {
                idCardManager.stop();
            }
        }

        public ICardResult getLastProfileResult() {
            return lastProfileResult;
        }

        public byte[] getLastPhotoResult() {
            return lastPhotoResult;
        }

        public String getLastPhotoBase64Result() {
            // Base64.DEFAULT breaks output into lines, and removing the system line separator
            // gives one line; a photo must be stored, which needs a completed Handler-path read,
            // since stop() clears it to null.
            String base64String = Base64.encodeToString(lastPhotoResult, Base64.DEFAULT);
            return base64String.replaceAll(System.getProperty("line.separator"), "");
        }

        public int getLastReadingProgress() {
            return lastReadingProgress;
        }

        public boolean isCardReading() {
            return isCardReading;
        }

        public boolean isCardInserted() {
            return isCardInserted;
        }

        public boolean isServiceStarted() {
            return isServiceStarted;
        }

        public void setStateListener(StateListener stateListener) {
            this.stateListener = stateListener;
        }

        private boolean isAlcorDevice(UsbDevice device) {
            return (device.getVendorId() == ICARD_VENDOR_ID && device.getProductId() == ICARD_PRODUCT_ID);
        }

        private boolean isAcsDevice(UsbDevice device) {
            return (device.getVendorId() == ACS_VENDOR_ID && device.getProductId() == ACS_PRODUCT_ID);
        }

        private void onCardInserted() {
            isCardInserted = true;
            // Resets progress to 0 for the new card before telling the listener.
            lastReadingProgress = 0;
            if (stateListener != null) {
                stateListener.onCardInserted();
            }
        }

        private void onCardRemoved() {
            isCardInserted = false;
            // A read still running is failed first, so the listener sees onCardReadingFailure
            // before onCardRemoved.
            if (isCardReading) {
                onCardReadingFailed();
            }
            if (stateListener != null) {
                stateListener.onCardRemoved();
            }
        }

        private void onCardReadingFailed() {
            // The reading flag is cleared even when no listener is set.
            isCardReading = false;
            if (stateListener != null) {
                stateListener.onCardReadingFailure();
            }
        }

        private void onDeviceConnectionFailed() {
            if (connectionListener != null) {
                connectionListener.onDeviceConnectionFailed();
            }
        }

        private void onCardReadingProgressUpdate(int progress) {
            lastReadingProgress = progress;
            // Progress 0 marks the start of a read: for 0 the listener gets onCardReadingStarted,
            // then onCardReadingProgressUpdate(0); for 40 it gets only the update.
            if (progress == 0) {
                isCardReading = true;
                if (stateListener != null) {
                    stateListener.onCardReadingStarted();
                }
            }
            if (stateListener != null) {
                stateListener.onCardReadingProgressUpdate(progress);
            }
        }

        private void onCardReadingCompleted(HashMap<String, String> profileResult, byte[] photoResult) {
            // The reading flag is always cleared, but results are converted and stored only when a
            // listener is set, so without one the last-result getters keep older values.
            isCardReading = false;
            if (stateListener != null) {
                lastProfileResult = convertToProfileResult(profileResult);
                lastPhotoResult = photoResult;
                stateListener.onCardReadingCompleted(lastProfileResult, lastPhotoResult);
            }
        }

        private ICardResult convertToProfileResult(HashMap<String, String> profileResult) {
            // Copies the manager's map fields by key, where a missing key gives null; Birthdate,
            // IssueDate and ExpireDate go through formatDate and so must be present.
            return new ICardResult().setDocId(profileResult.get("DocID"))
                    .setThaiTitleName(profileResult.get("ThaiTitleName"))
                    .setThaiFirstName(profileResult.get("ThaiFirstName"))
                    .setThaiMiddleName(profileResult.get("ThaiMiddleName"))
                    .setThaiLastName(profileResult.get("ThaiLastName"))
                    .setEnglishTitleName(profileResult.get("EnglishTitleName"))
                    .setEnglishFirstName(profileResult.get("EnglishFirstName"))
                    .setEnglishMiddleName(profileResult.get("EnglishMiddleName"))
                    .setEnglishLastName(profileResult.get("EnglishLastName"))
                    .setBirthDate(formatDate(profileResult.get("Birthdate")))
                    .setSex(profileResult.get("Sex"))
                    .setAddress(profileResult.get("Address"))
                    .setMoo(profileResult.get("Moo"))
                    .setTrok(profileResult.get("Trok"))
                    .setSoi(profileResult.get("Soi"))
                    .setThanon(profileResult.get("Thanon"))
                    .setTumbol(profileResult.get("Tumbol"))
                    .setAmphur(profileResult.get("Amphur"))
                    .setProvince(profileResult.get("Province"))
                    .setIssuePlace(profileResult.get("IssuePlace"))
                    .setIssueDate(formatDate(profileResult.get("IssueDate")))
                    .setExpireDate(formatDate(profileResult.get("ExpireDate")))
                    .setChipId(profileResult.get("ChipID"))
                    .setLaserId(profileResult.get("LaserID"))
                    .setRequestNo(profileResult.get("RequestNo"));
        }

        private ICardResult convertToProfileResult(IDCardData profileResult) {
            // Maps the ACS reader's IDCardData field by field; nationalID becomes the DocId and
            // dates pass through without formatDate.
            return new ICardResult().setDocId(profileResult.nationalID)
                    .setThaiTitleName(profileResult.thaiTitleName)
                    .setThaiFirstName(profileResult.thaiFirstName)
                    .setThaiMiddleName(profileResult.thaiMiddleName)
                    .setThaiLastName(profileResult.thaiLastName)
                    .setEnglishTitleName(profileResult.englishTitleName)
                    .setEnglishFirstName(profileResult.englishFirstName)
                    .setEnglishMiddleName(profileResult.englishMiddleName)
                    .setEnglishLastName(profileResult.englishLastName)
                    .setBirthDate(profileResult.birthDate)
                    .setSex(profileResult.sex)
                    .setAddress(profileResult.address)
                    .setMoo(profileResult.moo)
                    .setTrok(profileResult.trok)
                    .setSoi(profileResult.soi)
                    .setThanon(profileResult.thanon)
                    .setTumbol(profileResult.tumbol)
                    .setAmphur(profileResult.amphur)
                    .setProvince(profileResult.province)
                    .setIssuePlace(profileResult.issuePlace)
                    .setIssueDate(profileResult.issueDate)
                    .setExpireDate(profileResult.expireDate)
                    .setChipId(profileResult.chipID)
                    .setLaserId(profileResult.laserID)
                    .setRequestNo(profileResult.requestNo);
        }

        // Rearranges an 8-digit yyyyMMdd date into dd-MM-yyyy.
        private String formatDate(String date) {
            // Example: '12345678' becomes '78-56-1234'; strings of any other length come back
            // unchanged, and the argument must not be null.
            if (date.length() == 8) {
                date = date.substring(6, 8) + "-" + date.substring(4, 6) + "-" + date.substring(0, 4);
            }
            return date;
        }

        public String getReaderInformation() {
            // Returns the fixed constant, whichever reader is attached.
            return READER_INFORMATION;
        }

        /**
         * Handles IDCardManager messages on the Handler's thread: status strings in the bundle are
         * checked first, then arg1 codes; returning true marks a message handled, false lets the
         * Handler's own handleMessage run.
         */
        private Handler.Callback messageCallback = new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String messageInfo = bundle.getString(EXTRA_STATUS_MESSAGE);
                    if (STATUS_MESSAGE_CARD_INSERTED.equalsIgnoreCase(messageInfo)) {
                        onCardInserted();
                        return true;
                    } else if (STATUS_MESSAGE_CARD_REMOVED.equalsIgnoreCase(messageInfo)) {
                        onCardRemoved();
                        return true;
                    } else if (STATUS_MESSAGE_CARD_READING_FAILED.equalsIgnoreCase(messageInfo)) {
                        // A read failure reported as status text is consumed without any listener
                        // call or flag change.
                        return true;
                    } else if (STATUS_MESSAGE_DEVICE_CONNECTION_FAILED.equalsIgnoreCase(messageInfo)) {
                        onDeviceConnectionFailed();
                        return true;
                    }
                }
                // Progress travels in arg2; arg1 9902 with arg2 50 reports 50.
                if (msg.arg1 == STATUS_CODE_CARD_READING_PROGRESS_UPDATE) {
                    onCardReadingProgressUpdate(msg.arg2);
                    return true;
                } else if (msg.arg1 == STATUS_CODE_CARD_READING_COMPLETED && bundle != null) {
                    // The profile arrives as a serialized HashMap under Document and the photo
                    // under Photo; the map must be present, because its key set is logged next.
                    HashMap<String, String> result = (HashMap<String, String>) bundle.getSerializable(EXTRA_PROFILE_RESULT);
                    Log.e("DEBUG_CARD", result.keySet().toString());

                    byte[] photo = bundle.getByteArray(EXTRA_PHOTO_RESULT);
                    onCardReadingCompleted(result, photo);
                    return true;
                } else if (msg.what == STATUS_TYPE_ID_MANAGER_EVENT && msg.arg1 == STATUS_CODE_CARD_READING_STATUS_UPDATE) {
                    return true;
                } else {
                    // Anything unmatched is logged with its what, arg1, arg2 and status text and
                    // left unhandled.
                    Log.d(TAG, "Message : " + msg.what + ", " + msg.arg1 + ", " + msg.arg2 + ", " + msg.getData().getString(EXTRA_STATUS_MESSAGE));
                    return false;
                }
            }
        };

        /**
         * Listener for the ACS reader; its callbacks go straight to the listeners without updating
         * the state fields or stored results, and call stateListener without a null check, so a
         * state listener must be set before the reader reports card events.
         */
        private IDReaderListener idReaderListener = new IDReaderListener() {

            @Override
            public void onUsbDeviceConnected() {
                connectionListener.onDeviceConnected();
            }

            @Override
            public void onUsbDeviceDisconnected() {
                connectionListener.onDeviceDisconnected();
            }

            @Override
            public void onCardStatusChanged(boolean isCardInserted) {
                if (isCardInserted) {
                    // Insertion is reported as both inserted and reading started, in that order.
                    stateListener.onCardInserted();
                    stateListener.onCardReadingStarted();
                } else {
                    stateListener.onCardRemoved();
                }
            }

            @Override
            public void onCardLoadProgress(int progress) {
                stateListener.onCardReadingProgressUpdate(progress);
            }

            @Override
            public void onCardLoadCompleted(IDCardData profileResult) {
                // The photo is taken from the card data object, not from lastPhotoResult.
                stateListener.onCardReadingCompleted(convertToProfileResult(profileResult), profileResult.getPhoto());
            }

            @Override
            public void onCardLoadError(int errorCode, String errorMessage) {
                stateListener.onCardReadingFailure();
            }
        };

        /**
         * Card events from both back ends; the ACS path passes the card data's own photo, the
         * Handler path the stored one.
         */
        public interface StateListener {

            void onCardInserted();

            void onCardRemoved();

            void onCardReadingStarted();

            void onCardReadingProgressUpdate(int progress);

            void onCardReadingCompleted(ICardResult profileResult, byte[] profilePhoto);

            void onCardReadingFailure();
        }

        /*package*/ interface ConnectionListener {

            /**
             * Implemented by the outer service's forwarder; connect and disconnect come from the
             * ACS reader callbacks, connection failure from the manager's status text.
             */
            void onDeviceConnected();

            void onDeviceDisconnected();

            void onDeviceConnectionFailed();
        }
    }

}
