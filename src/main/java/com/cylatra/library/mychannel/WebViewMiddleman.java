/*
 * Routes requests from a host, through one shared instance, to hardware helpers: an ID and SIM
 * card reader, a barcode scanner, Bluetooth and network printers, and camera and signature
 * capture. The host calls initialize with its Listener first. It then sends numbered commands
 * through sendCardReaderCommand, which answers with a string at once, and starts capture screens
 * with fixed request codes whose results it feeds back through onActivityResult. Helper events
 * arrive in the callback methods here and go on to that same Listener. Card reader commands also
 * restart a five-second timer that stops the reader when no further command arrives.
 */
package com.cylatra.library.mychannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cylatra.library.mychannel.card.constant.CardCommand;
import com.cylatra.library.mychannel.card.constant.CardResult;
import com.cylatra.library.mychannel.card.constant.DeviceType;
import com.cylatra.library.mychannel.idcard.CardReaderManager;
import com.cylatra.library.mychannel.instantcamera.InstantCameraActivity;
import com.cylatra.library.mychannel.instantprinter.HtmlDocument;
import com.cylatra.library.mychannel.instantprinter.InstantPrinterActivity;
import com.cylatra.library.mychannel.instantsignature.InstantSignatureActivity;
import com.scanlibrary.ScanActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the listener of each helper singleton, so helper events come here before
 * they reach the host.
 */
public class WebViewMiddleman implements IdentityReader.ResourceContractor
        , BarcodeReader.OnBarcodeScanListener, CameraHelper.OnInstantCameraListener, SignatureHelper.OnSignatureListener, CardReaderManager.StatusListener {
    private final static String TAG = WebViewMiddleman.class.getSimpleName();
    /**
     * Created lazily by getInstance and then reused; calling initialize again on it replaces the
     * listener.
     */
    private static WebViewMiddleman webViewMiddleman = null;

    /**
     * Set by initialize; the forwarding callbacks below call it with no null check, so initialize
     * must run before any helper reports.
     */
    private Listener listener;

    /**
     * The pending five-second timeout, cancelled and replaced on every card reader command.
     */
    private Subscription cardReaderManagerTimeoutSubscription;

    /**
     * Implemented by the host to receive the forwarded events; SIM and perso-SIM events arrive
     * only as show and dismiss pairs.
     */
    public interface Listener {
        void onBarcodeScanSuccess(String barcode);
        void onBarcodeScanFailure();

        void onPhotoTaken(String thumbnail);
        void onRetrieveSignature(String signature);
        void onRetrieveSignatureWithCardImage(String signature, String image);
        void onRetrieveSignatureWithCardImage(String signature);

        void onCropPhoto(String imageFile);

        void onDeviceConnected();
        void onDeviceDisconnected();
        void onDeviceConnectionFailed();

        void onCardInserted();
        void onCardRemoved();
        void onCardReadingStarted();
        void onCardReadingProgressUpdate(int progress);
        void onCardReadingCompleted();
        void onCardReadingFailure();
        void onCommandServiceTimeout();

        //sim reader
        void onShowSimReading();
        void onDismissSimReading();

        void onShowPersoSimConnecting();
        void onDismissPersoSimConnecting();

        /**
         * Supplies the Activity that IdentityReader asks for through ResourceContractor.
         */
        Activity getIdentityReaderActivity();
    }

    /**
     * Returns the same instance on every call, creating it on the first call.
     */
    public static WebViewMiddleman getInstance() {
        if(webViewMiddleman != null) {
            return webViewMiddleman;
        }
        webViewMiddleman = new WebViewMiddleman();
        return webViewMiddleman;
    }

    public void initialize(Context context, WebViewMiddleman.Listener listener) {
        initialize(context, listener, false);
    }

    /**
     * usePersoSim reaches CardReaderManager before connect is called, and the two-argument form
     * passes false. Each helper gets this object as its listener, and the printer and camera
     * helpers also get the Context.
     */
    public void initialize(Context context, WebViewMiddleman.Listener listener, boolean usePersoSim) {
        this.listener = listener;

        CardReaderManager.getInstance().initialize(context, usePersoSim);
        CardReaderManager.getInstance().connect();
        CardReaderManager.getInstance().setStatusListener(this);
        BarcodeReader.getInstance().initialize(this);
        BluetoothPrinter.getInstance().initialize(context);
        CameraHelper.getInstance().initialize(context, this);
        SignatureHelper.getInstance().initialize(this);
    }

    /**
     * Shuts down only the card reader and the Bluetooth printer helpers.
     */
    public void destroy() {
        CardReaderManager.getInstance().destroy();
        BluetoothPrinter.getInstance().destroy();
    }

    /**
     * The host passes its own activity results here, and each one goes to both helpers unchanged,
     * whatever its request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent results) {
        CameraHelper.getInstance().onActivityResult(requestCode, resultCode, results);
        SignatureHelper.getInstance().onActivityResult(requestCode, resultCode, results);
    }

    /**
     * Answers synchronously with a status or data string. Device type 0 takes the card reader
     * path, which restarts the timeout, and type 2 takes the SIM path, which does not; both
     * reconnect the reader first when it is not connected. Any other type returns the default,
     * e.g. deviceType 1 with command 3 gives "ERROR! unknown command[1, 3]".
     */
    public String sendCardReaderCommand(int deviceType, int command, String data) {
        String result = "ERROR! unknown command[" + deviceType + ", " + command + "]";
        if (deviceType == DeviceType.DEVICE_CARD_READER) {
            // Cancelling before subscribing keeps only one timer live, so each command pushes the
            // deadline a full 5000 ms further out.
            unsubscribeCardReaderManagerTimeout();
            subscribeCardReaderManagerTimeout();
            if (!CardReaderManager.getInstance().isConnected()) {
                CardReaderManager.getInstance().connect();
            }
            return onCardReaderCommand(command, data);
        } else if (deviceType == DeviceType.DEVICE_SIM_READER) {
            if (!CardReaderManager.getInstance().isConnected()) {
                CardReaderManager.getInstance().connect();
            }
            return onSimReaderCommand(command, data);
        }
        return result;
    }

    /**
     * Emits once after 5000 ms; the handler runs on the main thread, tells the host the service
     * timed out and stops the card reader. The emitted Long is not used.
     */
    private void subscribeCardReaderManagerTimeout() {
        int connectionTimeout = 5000;
        cardReaderManagerTimeoutSubscription = Observable.timer(connectionTimeout, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.e(TAG, "Card reader connection service timeout");
                        if (listener != null) {
                            listener.onCommandServiceTimeout();
                        }
                        CardReaderManager.getInstance().stop();
                    }
                })
                .subscribe();
    }

    /**
     * Does nothing when no timer was ever started or when it is already unsubscribed.
     */
    private void unsubscribeCardReaderManagerTimeout() {
        if (cardReaderManagerTimeoutSubscription != null) {
            if (!cardReaderManagerTimeoutSubscription.isUnsubscribed()) {
                cardReaderManagerTimeoutSubscription.unsubscribe();
            }
        }
    }

    /**
     * Calls checkIdCardModeAvailability before every card command. Unmatched commands return
     * "ERROR! unknown command", e.g. command 7 is logged and returns that text.
     */
    private String onCardReaderCommand(int command, String data) {
        CardReaderManager.getInstance().checkIdCardModeAvailability();
        String result = "ERROR! unknown command";
        // Reader status reuses the card status strings, based on isDeviceConnected.
        if (command == CardCommand.COMMAND_GET_READER_STATUS) {
            result = CardResult.ID_CARD_STATUS_PRESENTED;
            if (!CardReaderManager.getInstance().isDeviceConnected()) {
                result = CardResult.ID_CARD_STATUS_ABSENT;
            }
        } else if (command == CardCommand.COMMAND_GET_READER_INFORMATION) {
            result = CardReaderManager.getInstance().getDeviceInformation();
        } else if (command == CardCommand.COMMAND_GET_CARD_STATUS) {
            result = CardResult.ID_CARD_STATUS_PRESENTED;
            if (!CardReaderManager.getInstance().isCardInserted()) {
                result = CardResult.ID_CARD_STATUS_ABSENT;
            }
        } else if (command == CardCommand.COMMAND_GET_CARD_READING_PROGRESS) {
            // Returns the progress as decimal text, e.g. 42 becomes "42".
            result = String.valueOf(CardReaderManager.getInstance().getReadingProgress());
        } else if (command == CardCommand.COMMAND_GET_PROFILE_INFORMATION) {
            // The profile getters receive the current result text, the unknown-command message, as
            // an argument.
            result = CardReaderManager.getInstance().getProfileInformationResult(result);
        } else if (command == CardCommand.COMMAND_GET_PROFILE_PHOTO) {
            result = CardReaderManager.getInstance().getProfilePhotoResult(result);
        } else {
            Log.d(TAG, "Unknown card reader command (" + command + ", " + data +")");
        }
        return result;
    }

    /**
     * Calls checkSimCardModeAvailability before every SIM command. Command 1000 answers from
     * isCardPresent. Commands 1001 to 1004 and any value below 1000, such as 4, go to
     * executeCommand, with uppercase TRUE in the reply lowered to true, the text of
     * RESULT_PREFIX_SUCCESS. Any other value, such as 1005, returns "ERROR! unknown command".
     */
    private String onSimReaderCommand(int command, String data) {
        CardReaderManager.getInstance().checkSimCardModeAvailability();
        String result = "ERROR! unknown command";
        if (command == CardCommand.COMMAND_GET_SIM_CARD_STATUS) {
            result = CardResult.SIM_CARD_STATUS_ABSENT;
            if (isSimCardPresent()) {
                result = CardResult.SIM_CARD_STATUS_PRESENTED;
            }
        } else if (command < CardCommand.COMMAND_GET_SIM_CARD_STATUS
                || command == CardCommand.COMMAND_SHOW_PERSO_SIM_CONNECTING
                || command == CardCommand.COMMAND_DISMISS_PERSO_SIM_CONNECTING
                || command == CardCommand.COMMAND_SHOW_SIM_READING
                || command == CardCommand.COMMAND_DISMISS_SIM_READING) {
            // commands below the SIM status code and the dialog commands go straight to the reader
            result = executeSimCommandDirectly(command, data).replaceAll("TRUE", "true");
        }
        return result;
    }

    public void scanBarcode(Activity activity) { BarcodeReader.getInstance().scanBarcode(activity); }
    public void printSlip(String base64Content) { BluetoothPrinter.getInstance().printSlip(base64Content); }
    public boolean isPrinterConnected() {
        return BluetoothPrinter.getInstance().isPrinterConnected();
    }
    /**
     * Starts the camera screen with request code 3132; its result returns through
     * onActivityResult.
     */
    public void takePhotoFromCamera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, InstantCameraActivity.class), 3132);
    }
    /**
     * Opens the scan screen with selectContent 4 and request code 3245.
     */
    public void cropPhotoFromCamera(Activity activity) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra("selectContent", 4);
        activity.startActivityForResult(intent, 3245);
    }
    public void captureSignature(Activity activity) {
        activity.startActivityForResult(new Intent(activity, InstantSignatureActivity.class), 3312);
    }

    /**
     * Passes imageFile as the key_base64_image extra and uses request code 4412 instead of the
     * 3312 of plain capture.
     */
    public void captureSignatureWithCardImage(Activity activity, String imageFile) {
        Intent intent = new Intent(activity, InstantSignatureActivity.class);
        intent.putExtra("key_base64_image", imageFile);
        activity.startActivityForResult(intent, 4412);
    }

    /**
     * Returns the reader's reply as it is; the TRUE lowercasing happens in onSimReaderCommand.
     */
    private String executeSimCommandDirectly(int command, String commandString) {
        return CardReaderManager.getInstance().executeCommand(command, commandString);
    }

    private boolean isSimCardPresent() {
        return CardReaderManager.getInstance().isCardPresent();
    }

    /**
     * This callback and the ones below pass each helper event to the host listener with the same
     * arguments.
     */
    @Override
    public Activity getIdentityReaderActivity() {
        return listener.getIdentityReaderActivity();
    }

    @Override
    public void onBarcodeScanSuccess(String barcode) {
        listener.onBarcodeScanSuccess(barcode);
    }

    @Override
    public void onBarcodeScanFailure() {
        listener.onBarcodeScanFailure();
    }

    @Override
    public void onPhotoTaken(String thumbnail) {
        listener.onPhotoTaken(thumbnail);
    }

    @Override
    public void onCropPhoto(String image) {
        listener.onCropPhoto(image);
    }

    @Override
    public void onRetrieveSignature(String signature) {
        listener.onRetrieveSignature(signature);
    }

    @Override
    public void onRetrieveSignatureWithCardImage(String signature) {
        listener.onRetrieveSignatureWithCardImage(signature);
    }

    @Override
    public void onRetrieveSignatureWithCardImage(String signature, String idCardImage) {
        listener.onRetrieveSignatureWithCardImage(signature, idCardImage);
    }

    @Override
    public void onDeviceConnected() {
        listener.onDeviceConnected();
    }

    @Override
    public void onDeviceDisconnected() {
        listener.onDeviceDisconnected();
    }

    @Override
    public void onDeviceConnectionFailed() {
        listener.onDeviceConnectionFailed();
    }

    @Override
    public void onCardInserted() {
        listener.onCardInserted();
    }

    @Override
    public void onCardRemoved() {
        listener.onCardRemoved();
    }

    @Override
    public void onCardReadingStarted() {
        listener.onCardReadingStarted();
    }

    @Override
    public void onCardReadingProgressUpdate(int readingProgress) {
        listener.onCardReadingProgressUpdate(readingProgress);
    }

    @Override
    public void onCardReadingCompleted() {
        listener.onCardReadingCompleted();
    }

    @Override
    public void onCardReadingFailure() {
        listener.onCardReadingFailure();
    }

    /**
     * SIM reading start and completion become show and dismiss calls on the host; success and
     * failure are not forwarded.
     */
    @Override
    public void onSimReadingStarted() {
        listener.onShowSimReading();
    }

    @Override
    public void onSimReadingSuccess() {}

    @Override
    public void onSimReadingFailure() {}

    @Override
    public void onSimReadingCompleted() {
        listener.onDismissSimReading();
    }

    /**
     * Perso-SIM start and completion become show and dismiss calls on the host; success and
     * failure are not forwarded.
     */
    @Override
    public void onPersoSimStarted() {
        listener.onShowPersoSimConnecting();
    }

    @Override
    public void onPersoSimSuccess() {}

    @Override
    public void onPersoSimFailure() {}

    @Override
    public void onPersoSimCompleted() {
        listener.onDismissPersoSimConnecting();
    }

    /**
     * The html content reaches the printer screen through the shared HtmlDocument holder, while
     * the html_document extra carries an empty string. autoPrint goes as flag_direct_printer. The
     * screen is opened with startActivity, so no result returns through onActivityResult.
     */
    public void printViaNetwork(Activity activity, String ipAddress, String html, boolean autoPrint, String pageOrientation) {
        HtmlDocument.getInstance().setBase64(html);
        Intent intent = new Intent(activity, InstantPrinterActivity.class);
        intent.putExtra("ip_printer", ipAddress);
        intent.putExtra("html_document", "");
        intent.putExtra("orientation", pageOrientation);
        intent.putExtra("flag_direct_printer", autoPrint);
        activity.startActivity(intent);
    }
}
