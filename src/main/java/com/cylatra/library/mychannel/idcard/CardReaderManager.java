/*
 * Wraps one ICardService behind a process-wide singleton. It exposes connection control, state
 * queries, profile and photo results and a SIM command path, and relays the service's callbacks to
 * one StatusListener. initialize must run before any other instance method, since each of them
 * dereferences the service it creates. The service reports connection, ID-card and SIM events to
 * this object, which forwards them without their payloads; callers pull results later through
 * getters such as getProfileInformationResult. Many queries return a fallback (false, 0, null, "",
 * "Unknown" or the caller's default) when the service reports no device.
 */
package com.cylatra.library.mychannel.idcard;

import android.content.Context;
import android.util.Log;

import com.cylatra.library.mychannel.card.usb.ICardResult;
import com.cylatra.library.mychannel.card.usb.ICardService;

public class CardReaderManager implements ICardService.ConnectionListener, ICardService.IdCardMode.StateListener,
        ICardService.SimCardMode.StateListener {

    private static final String TAG = CardReaderManager.class.getSimpleName();
    /**
     * Returned by getDeviceInformation when no device is attached.
     */
    private static final String READER_INFORMATION_UNKNOWN = "Unknown";

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static CardReaderManager cardReaderManager;

    private ICardService iCardService;
    /**
     * Records only whether connect was called more recently than stop or destroy. The device
     * callbacks never update it, so it can differ from isDeviceConnected.
     */
    private boolean isConnected;

    /**
     * The single receiver for forwarded events. It is null until setStatusListener is called, and
     * every forwarding method skips the call while it is null.
     */
    private StatusListener statusListener;

    /**
     * Callback surface for the app. Unlike the service's callbacks, the completion and success
     * events here carry no card result, photo or response, so callers read those through the
     * getter methods.
     */
    public interface StatusListener {

        void onDeviceConnected();
        void onDeviceDisconnected();
        void onDeviceConnectionFailed();

        void onCardReadingStarted();
        void onCardReadingProgressUpdate(int progress);
        void onCardReadingCompleted();
        void onCardReadingFailure();

        void onCardInserted();
        void onCardRemoved();

        void onSimReadingStarted();
        void onSimReadingSuccess();
        void onSimReadingFailure();
        void onSimReadingCompleted();

        void onPersoSimStarted();
        void onPersoSimSuccess();
        void onPersoSimFailure();
        void onPersoSimCompleted();
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call; that
     * object holds no service until initialize runs.
     */
    public static CardReaderManager getInstance() {
        if (cardReaderManager == null) {
            cardReaderManager = new CardReaderManager();
        }
        return cardReaderManager;
    }

    private CardReaderManager() {
        this.isConnected = false;
    }

    /**
     * Creates a new service each time it is called and registers this object for all three kinds
     * of callback.
     */
    public void initialize(Context context, boolean debugMode) {
        this.iCardService = new ICardService(context, debugMode);
        this.iCardService.setConnectionListener(this);
        this.iCardService.setIdCardStateListener(this);
        this.iCardService.setSimCardStateListener(this);
    }

    /**
     * Sets the local flag before starting the service, so isConnected reads true even if the
     * device later fails to connect.
     */
    public void connect() {
        isConnected = true;
        iCardService.start();
    }

    /**
     * Clears the local flag and asks the service to stop. The service object is kept rather than
     * discarded.
     */
    public void stop() {
        isConnected = false;
        iCardService.stop();
    }

    /**
     * Clears the local flag and passes the teardown on to the service.
     */
    public void destroy() {
        isConnected = false;
        iCardService.destroy();
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Mode checks answer false whenever no device is attached, without consulting the service's
     * mode.
     */
    public boolean isSimCardMode() {
        return iCardService.isDeviceConnected() ? iCardService.isSimCardMode() : false;
    }

    public boolean isIdCardMode() {
        return iCardService.isDeviceConnected() ? iCardService.isIdCardMode() : false;
    }

    public boolean isDeviceConnected() {
        return iCardService.isDeviceConnected();
    }

    /**
     * Unlike the neighbouring queries, this method and isServiceStarted read the ID-card mode
     * directly, without first checking for a connected device.
     */
    public boolean isCardInserted() {
        return iCardService.getIdCardMode().isCardInserted();
    }

    public boolean isServiceStarted() {
        return iCardService.getIdCardMode().isServiceStarted();
    }

    public boolean isCardPresent() {
        return iCardService.isDeviceConnected() ? iCardService.getSimCardMode().isCardPresent() : false;
    }

    public String getConnectedDevice() {
        // Returns a fixed label while a device is attached and null otherwise.
        return iCardService.isDeviceConnected() ? "iCard" : null;
    }

    public String getDeviceInformation() {
        return iCardService.isDeviceConnected() ? iCardService.getIdCardMode().getReaderInformation() : READER_INFORMATION_UNKNOWN;
    }

    public int getReadingProgress() {
        return iCardService.isDeviceConnected() ? iCardService.getIdCardMode().getLastReadingProgress() : 0;
    }

    /**
     * Prepends "0000#" to the stored profile string, which already starts with "000000#", so a
     * caller gets for example "0000#000000#<docId>#...#<requestNo>". The default is returned, and
     * the fallback is logged, when no device is attached or no profile has been read yet.
     */
    public String getProfileInformationResult(String defaultValue) {
        if (iCardService.isDeviceConnected() && iCardService.getIdCardMode().getLastProfileResult() != null) {
            String returnValue = String.format("%s#%s", "0000", iCardService.getIdCardMode().getLastProfileResult().getProfileString());
            return returnValue;
        }
        Log.d(TAG, "Return profile information with default value");
        return defaultValue;
    }

    /**
     * The guard checks the raw photo result but returns its Base64 form from a separate getter;
     * both come from the ID-card mode's last read.
     */
    public String getProfilePhotoResult(String defaultValue) {
        if (iCardService.isDeviceConnected() && iCardService.getIdCardMode().getLastPhotoResult() != null) {
            String returnValue = iCardService.getIdCardMode().getLastPhotoBase64Result();
            return returnValue;
        }
        Log.d(TAG, "Return profile photo with default value");
        return defaultValue;
    }

    /**
     * Passes the command code and input to the SIM mode and returns its reply; with no device
     * attached the result is an empty string.
     */
    public String executeCommand(int command, String input) {
        return iCardService.isDeviceConnected() ? iCardService.getSimCardMode().execute(command, input) : "";
    }

    /**
     * Switches the service to SIM mode first, so the next two checks inspect SIM-mode state. It
     * then starts SIM handling if that has not started, and starts the service if SIM mode is not
     * connected.
     */
    public void checkSimCardModeAvailability() {
        iCardService.setSimCardMode();
        if (!iCardService.getSimCardMode().isStarted()) {
            iCardService.startSimCardMode();
        }

        if (!iCardService.getSimCardMode().isConnected()) {
            iCardService.start();
        }
    }

    /**
     * Starts the service only when the ID-card mode reports it is not running, so repeated calls
     * do not start it again.
     */
    public void checkIdCardModeAvailability() {
        if (!iCardService.getIdCardMode().isServiceStarted()) {
            iCardService.start();
        }
    }

    /*
     * Service callbacks forwarded to the status listener
     */
    @Override
    public void onDeviceConnected() {
        if (statusListener != null) {
            statusListener.onDeviceConnected();
        }
    }

    @Override
    public void onDeviceDisconnected() {
        if (statusListener != null) {
            statusListener.onDeviceDisconnected();
        }
    }

    @Override
    public void onDeviceConnectionFailed() {
        if (statusListener != null) {
            statusListener.onDeviceConnectionFailed();
        }
    }

    @Override
    public void onCardReadingStarted() {
        if (statusListener != null) {
            statusListener.onCardReadingStarted();
        }
    }

    @Override
    public void onCardReadingProgressUpdate(int progress) {
        if (statusListener != null) {
            statusListener.onCardReadingProgressUpdate(progress);
        }
    }

    /**
     * The read result and photo are dropped here; listeners fetch them afterwards through
     * getProfileInformationResult and getProfilePhotoResult.
     */
    @Override
    public void onCardReadingCompleted(ICardResult iCardResult, byte[] photo) {
        if (statusListener != null) {
            statusListener.onCardReadingCompleted();
        }
    }

    @Override
    public void onCardReadingFailure() {
        if (statusListener != null) {
            statusListener.onCardReadingFailure();
        }
    }

    @Override
    public void onCardInserted() {
        if (statusListener != null) {
            statusListener.onCardInserted();
        }
    }

    @Override
    public void onCardRemoved() {
        if (statusListener != null) {
            statusListener.onCardRemoved();
        }
    }

    @Override
    public void onSimReadingStarted() {
        if (statusListener != null) {
            statusListener.onSimReadingStarted();
        }
    }

    /**
     * The response text is not forwarded; only the success event reaches the listener.
     */
    @Override
    public void onSimReadingSuccess(String response) {
        if (statusListener != null) {
            statusListener.onSimReadingSuccess();
        }
    }

    @Override
    public void onSimReadingFailure() {
        if (statusListener != null) {
            statusListener.onSimReadingFailure();
        }
    }

    @Override
    public void onSimReadingCompleted() {
        if (statusListener != null) {
            statusListener.onSimReadingCompleted();
        }
    }

    @Override
    public void onPersoSimStarted() {
        if (statusListener != null) {
            statusListener.onPersoSimStarted();
        }
    }

    @Override
    public void onPersoSimSuccess(String response) {
        if (statusListener != null) {
            statusListener.onPersoSimSuccess();
        }
    }

    /**
     * The failure response text is discarded; the listener learns only that the step failed.
     */
    @Override
    public void onPersoSimFailure(String response) {
        if (statusListener != null) {
            statusListener.onPersoSimFailure();
        }
    }

    @Override
    public void onPersoSimCompleted() {
        if (statusListener != null) {
            statusListener.onPersoSimCompleted();
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all forwarded events.
     */
    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
