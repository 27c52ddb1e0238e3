/*
 * ReadScard connects a host activity to USB Thai ID card readers and USB SIM readers, and to a
 * Bluetooth receipt printer if one is bonded. Callers drive it through open(type_call, command,
 * data). Type 0 tears down SIM state, detects the reader by USB vendor and product IDs, and runs
 * either the IDCardManager stack, which reports through handler messages, or the UsbIDReader
 * stack, which reports through the listener callbacks. It then answers the command from the shared
 * fields isCardPresented, lastProgress, docFields and bytesPhoto, which later calls poll. Other
 * types tear down ID card state and forward to ExternalLibCall or to dialog commands. USB
 * permission grants arrive at mReceiver or mReceiverSim, and close() releases everything.
 */
package com.peltezo.scard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.bixolon.printer.BixolonPrinter;
import com.peltezo.acs_idcard.ACSCardTerminal;
import com.peltezo.acs_idcard.IDReaderInterface;
import com.peltezo.acs_idcard.IDReaderListener;
import com.peltezo.acs_idcard.UsbIDReader;
import com.peltezo.idcard.IDCardManager;
import com.peltezo.idthaibaselib.ICardTerminal;
import com.peltezo.idthaibaselib.IDCardData;
import com.peltezo.printing.PrintManager;
import com.peltezo.readers.AlcorOtgReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Implements IDReaderListener so a UsbIDReader can report plug, card and load events. The same
 * status fields are also written by handler for the IDCardManager stack, so both stacks share one
 * polling interface.
 */
public class ReadScard implements IDReaderListener {
    public String result;
    public boolean printerConnected;
    public IDCardManager idManager;
    public AudioManager audioManager;
    /**
     * Volume written back to the music stream by close().
     */
    public int lastVolume;
    public UsbManager usbManager;
    public PendingIntent mPermissionIntent;
    /**
     * Card state polled by command 2, either "Presented" or "Absent". It stays null until a reader
     * event or a reset path first assigns it.
     */
    public String isCardPresented;
    /**
     * Card fields from the last completed read, keyed by the names convertProfile() reads. Each
     * insert or removal sets it to null, so commands 4 and 5 return empty until a new read
     * finishes.
     */
    public HashMap<String, String> docFields;
    public byte[] bytesPhoto;
    /**
     * Last reported read progress, returned by command 3. It is reset to 0 on insert, removal,
     * error and close.
     */
    public int lastProgress;
    /**
     * Horizontal progress dialog, null unless the constructor was asked to build it. Every use
     * checks for null first.
     */
    public ProgressDialog dgProgress;
    public BixolonPrinter bxlPrinter = null;
    public PrintManager printManager = null;
    /**
     * Listener-based reader for the "ASC" model. A non-null value makes initIdCard() skip creating
     * and opening it again.
     */
    public IDReaderInterface _reader;
    /**
     * IDs of the reader most recently chosen by findReader(). Permission requests and the ID card
     * detach check match devices against these, so they follow whichever reader was detected last.
     */
    public int ccid_vendor_id = 1423;
    public int ccid_product_id = 38208;
    /**
     * Whether a reader is treated as attached, reported by command 0. Detection and plug events
     * set it; unplug, close and the start of every open() call clear it.
     */
    public boolean isReader=false;
    // SIM READER
    public UsbManager usbManagerSim;
    /**
     * SIM path terminal, created by initReaderUsbSim() to suit the reader model and opened by
     * mReceiverSim once USB permission is granted.
     */
    public ICardTerminal terminal;
    public ExternalLibCall extLib = null;

    /**
     * Error dialog prepared by showError(). Handlers show it on read failures and dismiss it on
     * progress or a completed read.
     */
    public AlertDialog alert;

    //Mobile Shop
    public Activity act;
    /**
     * Indeterminate SIM dialogs for commands 1001 and 1003. While a field is non-null, the same
     * command does not show a second dialog; dismissDialog() clears both fields.
     */
    public ProgressDialog dialogPerso, dialogRead;
    private Context _context;
    public MyConfiguration config;

    /**
     * Action shared by the permission PendingIntent and by both receivers' filters, so a grant
     * reaches whichever receiver is registered.
     */
    public final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * connectVoid builds the error alert and readActive builds the progress dialog. Both are
     * created through runOnUiThread, so either may still be null just after the constructor
     * returns.
     */
    public ReadScard(Activity act, Boolean connectVoid, Boolean readActive) {
        this.act = act;
        this._context = act;
        this.printerConnected =false;
        audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        // The printer is connected right away, so its state messages can reach handler before any
        // card command.
        setupBluetoothDevice();
        if(connectVoid)
            showError();
        this.config = new MyConfiguration(_context);

        if(readActive)
          setDialogRead();

    }


    /**
     * Looks only at already bonded devices and does no discovery. Every bonded device whose name
     * contains the model text gets a new BixolonPrinter and a connect call, so with several
     * matches bxlPrinter ends up holding the last one. Devices with a null name are skipped.
     */
    public void setupBluetoothDevice(){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // device does not support Bluetooth
        }else{
            // An active discovery scan is cancelled first, because scanning slows Bluetooth
            // connections.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            // Get a set of currently paired devices
            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : devices){
                // getName() can be null for some bonded devices; those are skipped.
                if (device.getName() != null && device.getName().contains("SPP-R300")){
                    // The printer reports its connection state to handler as what=1 messages, and
                    // handleMessage creates or drops printManager from arg1.
                    bxlPrinter = new BixolonPrinter(_context, handler, null);
                    bxlPrinter.connect(device.getAddress());
                }
            }
        }
    }

    /**
     * Builds the horizontal progress dialog but does not show it. showReading() shows it when a
     * card is inserted, and the progress handlers update it.
     */
    public void setDialogRead(){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dgProgress = new ProgressDialog(act);
                dgProgress.setMessage("Reading....");
                dgProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dgProgress.setCanceledOnTouchOutside(false); // disable touch listener
            }
        });
    }

    /**
     * Prepares a non-cancelable error alert without showing it. Read failures later show this
     * single instance, and later insert and progress events dismiss it.
     */
    public void showError(){
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertError = new AlertDialog.Builder(act);
                alertError.setMessage("ไม่สามารถอ่านบัตรได้!");
                alertError.setCancelable(false);
                alertError.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                alert = alertError.create();
            }
        });
    }


    /**
     * Shows the progress dialog and sets its bar. Every caller checks dgProgress for null before
     * calling.
     */
    private void showReading(int progress){
        dgProgress.show();
        dgProgress.setProgress(progress);
    }

    /**
     * Single entry point. type_call 0 selects the ID card path, commands 0 to 7. Any other value
     * selects the SIM path: commands up to 1000 go to the SIM library and larger ones control
     * dialogs. isReader is cleared on every call, so only detection during this call, or an event
     * that arrives later, sets it again. Example: open(0, 2, null) releases SIM state, re-detects
     * the reader, sets up its stack if needed and returns isCardPresented.
     */
    public String open(int type_call, int command, String data) {
        String output = "";
        config.setIccName("iCard");
        isReader=false;

        if (type_call == 0) {
            setPrepareIdCard();
            initIdCard(command);
            output = getResultReadCardUSB(command);

        } else {
            setPrepareSim();
            if (command <= 1000)
                output = getResultReadSimSwpeAndUsb(command, data);
            else
                output = disMissDialogWithCommand(command);
        }
        return output;
    }

    /**
     * Releases SIM path state before ID card use. The SIM receiver is always unregistered. If the
     * SIM path had been set up, the card state, permission state and the ID card receiver are
     * reset as well, and then any terminal is closed. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered; that exception is swallowed,
     * so repeated calls do nothing more.
     */
    private void setPrepareIdCard() {
        try {
            _context.unregisterReceiver( mReceiverSim );
        } catch( IllegalArgumentException ex ) {  }

        // A non-null usbManagerSim means initReaderUsbSim() registered a receiver and requested
        // permission, so the shared permission fields are cleared too.
        if(usbManagerSim != null) {
            isCardPresented = "Absent";
            usbManagerSim = null;
            usbManager = null;
            mPermissionIntent = null;
            try {
                _context.unregisterReceiver( mReceiver );
            } catch( IllegalArgumentException ex ) {  }
        }
        if (terminal != null) {
            terminal.close();
            terminal = null;
        }
    }

    /**
     * Sets up the stack that matches findReader(). A "Ccid" reader gets an IDCardManager, which
     * mReceiver starts when permission is granted. An "ASC" reader gets a UsbIDReader that reports
     * to this listener. Setup is skipped when the matching object already exists, so repeated
     * polling calls neither re-register the receiver nor reopen the reader.
     */
    private void initIdCard(int command){
        handler.removeMessages(0);
        String nameReader = findReader();
        if(nameReader.equals("Ccid")){
            if(idManager == null) {
                usbManager = (UsbManager) _context.getSystemService(Context.USB_SERVICE);
                mPermissionIntent = PendingIntent.getBroadcast(_context, 0, new Intent(ACTION_USB_PERMISSION), 0);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_USB_PERMISSION);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                _context.registerReceiver(mReceiver, filter);

                // Command 7 closes everything next in this same call through closeIdCard(), so no
                // manager is created for it.
                if (command != 7) {
                    idManager = new IDCardManager(_context, handler);
                }
                // Permission is requested for the first device that matches the IDs findReader()
                // just stored. The answer arrives at mReceiver.
                List<UsbDevice> deviceLists = new ArrayList<UsbDevice>(usbManager.getDeviceList().values());
                // Request permission for the detected reader
                for (UsbDevice device : deviceLists) {
                    if (device.getVendorId() == ccid_vendor_id && device.getProductId() == ccid_product_id) {
                        usbManager.requestPermission(device, mPermissionIntent);
                        break;
                    }
                }
            }
        }else if(nameReader.equals("ASC")){
            // The manager-based stack and its receiver are stopped before the listener-based
            // reader is created, so the two stacks do not run together.
            try {
                _context.unregisterReceiver(mReceiver);
            } catch (Exception e) {

            }
            if(idManager != null) {
                idManager.stop();
                idManager = null;
            }
            if (_reader == null) {
                mPermissionIntent = null;
                usbManager = null;
                _reader = new UsbIDReader(_context);
                // The listener is added right after open(). onUsbDeviceConnected() then starts
                // card auto-detection.
                _reader.open();
                _reader.addListener(this);
            }
        }else{
            // With no known reader attached, only the reported state is reset; objects of either
            // stack are left as they are.
            this.isCardPresented = "Absent";
            this.lastProgress = 0;
        }

    }

    /**
     * Returns "Ccid" for either of two ID pairs, "ASC" for a third, and "" when none is attached.
     * The first matching device in the list wins. A match also stores that device's IDs in
     * ccid_vendor_id and ccid_product_id and sets isReader; with no match, those fields keep their
     * previous values. Example: a device with vendor 1839 and product 45312 gives "ASC" and stores
     * 1839 and 45312.
     */
    private  String findReader(){
        String readerName="";
        UsbManager usbManager = (UsbManager) _context.getSystemService(Context.USB_SERVICE);
            List<UsbDevice> deviceLists = new ArrayList<UsbDevice>(usbManager.getDeviceList().values());
            for (UsbDevice device : deviceLists) {
                if (device.getVendorId() == 1423 &&device.getProductId() == 38208) {
                    readerName = "Ccid";
                    ccid_vendor_id = 1423;
                    ccid_product_id = 38208;
                    isReader = true;
                    break;
                }else if (device.getVendorId() == 1839 &&device.getProductId() == 37068) {
                    readerName = "Ccid";
                    ccid_vendor_id = 1839;
                    ccid_product_id = 37068;
                    isReader = true;
                    break;
                }else if (device.getVendorId() == 1839 &&device.getProductId() == 45312) {
                    readerName = "ASC";
                    ccid_vendor_id = 1839;
                    ccid_product_id = 45312;
                    isReader = true;
                    break;
                }
            }
        return readerName;
    }

    /**
     * Answers ID card commands from shared state. 0 gives reader presence, 1 a fixed type name, 2
     * card state, 3 progress, 4 the card profile, 5 the photo, 6 a fixed "OK" and 7 closes. Any
     * other value returns the error text.
     */
    private String getResultReadCardUSB(int command){
        String output = "";
        switch (command) {
            case 0:{
                // Since open() cleared isReader before findReader() ran, this mostly reflects
                // detection in this same call.
                output = this.isReader ? "Presented" : "Absent";
                break;
            }
            case 1:{
                output = "CCID";
                break;
            }
            case 2:{
                // Null until the first event or reset assigns the field.
                output = isCardPresented;
                break;
            }
            case 3: {
                // Formatted as a plain decimal, for example lastProgress 45 gives "45".
                output = String.format("%d", lastProgress);
                break;
            }
            case 4: {
                // The "0000#" prefix plus convertProfile's own "000000" leading field give two
                // fixed status fields before the card data. An empty result is returned while
                // docFields is null, which is the case after any insert or removal until a read
                // completes.
                output = docFields == null ? "" : "0000#" + convertProfile();
                break;
            }
            case 5: {
                // bytesPhoto keeps the previous card's photo until a new read replaces it, because
                // insert and removal clear only docFields, so an empty result is returned while
                // docFields is null.
                output = (docFields == null || bytesPhoto == null) ? "" : Base64.encodeToString(bytesPhoto, Base64.NO_WRAP);
                break;
            }
            case 6: {
                output = "OK";
                break;
            }
            case 7: {
                closeIdCard();
                output = "";
                break;
            }
            default:
                output = "ERROR! unknow command";
                break;
        }
        return output;
    }

    /**
     * Stops both ID card stacks, unregisters both receivers and closes the SIM terminal.
     * Exceptions from receivers that are not registered are ignored. The one-second sleep after
     * idManager.stop() blocks the calling thread, and the field is cleared only after that sleep;
     * if the sleep is interrupted, idManager stays set.
     */
    private void closeIdCard(){
        isCardPresented = "Absent";
        isReader=false;
        lastProgress = 0;
        handler.removeMessages(0);
        if (idManager != null) {
            idManager.stop();
            try {
                Thread.sleep(1000);
                idManager = null;
            } catch (InterruptedException e) {}
        }
        if(_reader != null) {
            _reader.stopAutoDetect();
            _reader.close();
            _reader = null;
        }

        usbManager = null;
        usbManagerSim = null;
        try {
            _context.unregisterReceiver( mReceiver );
        } catch( Exception ex ) {  }
        try {
            _context.unregisterReceiver(mReceiverSim);
        } catch (Exception e) {
        }
        if (terminal != null) {
            terminal.close();
        }
        Toast.makeText(_context.getApplicationContext(), "Close", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the command 4 payload as "#"-joined fields: a leading "000000", then 25 card fields
     * in a fixed order. Reordering these lines changes the meaning of each position. A missing
     * non-date key is appended as the text null through string concatenation. The birth, issue and
     * expiry dates go through formatDate(). Example: DocID "1234" with an empty ThaiTitleName
     * starts the result "000000#1234##".
     */
    private String convertProfile() {
        String data = "000000";
        data += "#" + docFields.get("DocID");
        data += "#" + docFields.get("ThaiTitleName");
        data += "#" + docFields.get("ThaiFirstName");
        data += "#" + docFields.get("ThaiMiddleName");
        data += "#" + docFields.get("ThaiLastName");
        data += "#" + docFields.get("EnglishTitleName");
        data += "#" + docFields.get("EnglishFirstName");
        data += "#" + docFields.get("EnglishMiddleName");
        data += "#" + docFields.get("EnglishLastName");
        data += "#" + formatDate(docFields.get("Birthdate"));
        data += "#" + docFields.get("Sex");
        data += "#" + docFields.get("Address");
        data += "#" + docFields.get("Moo");
        data += "#" + docFields.get("Trok");
        data += "#" + docFields.get("Soi");
        data += "#" + docFields.get("Thanon");
        data += "#" + docFields.get("Tumbol");
        data += "#" + docFields.get("Amphur");
        data += "#" + docFields.get("Province");
        data += "#" + docFields.get("IssuePlace");
        data += "#" + formatDate(docFields.get("IssueDate"));
        data += "#" + formatDate(docFields.get("ExpireDate"));
        data += "#" + docFields.get("ChipID");
        data += "#" + docFields.get("RequestNo");
        data += "#" + docFields.get("LaserID");
        return data;
    }
    /**
     * Turns an 8-character YYYYMMDD string into DD-MM-YYYY and returns any other length unchanged.
     * Example: "25400115" becomes "15-01-2540", and "2540" stays "2540". The argument must not be
     * null.
     */
    public String formatDate(String date) {
        if (date.length()==8){
            String d = date.substring(6, 8);
            d += "-";
            d += date.substring(4, 6);
            d += "-";
            d += date.substring(0, 4);
            return d;
        }else
            return date;
    }


    // Receives Bluetooth printer state messages and ID card reader events
    public final Handler handler = new Handler(new Handler.Callback() {
        // Returns true for what values 1, 8 and 9000, which are handled here; any other message
        // returns false and is left to the default Handler processing.
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                // what=1 carries the printer state in arg1. A value of 2 creates printManager and
                // marks the printer connected, 0 drops it, and other values change nothing.
                case 1: {

                    switch (msg.arg1) {
                        case 2: {
                            printManager = new PrintManager("Bixolon SPP-R300",bxlPrinter);
                            printerConnected = true;
                        }
                        break;
                        case 0: {
                           Log.d("error Print","Bluetooth printer disconnected!");
                            printManager = null;
                            printerConnected = false;
                        }
                        break;
                        default:
                            break;
                    }
                }
                return true;

                case 8:
                    return true;

                // what=9000 carries IDCardManager events. arg1 selects the kind: 9901 is status
                // text under "msg", 9902 is progress in arg2, 9903 is a completed document, and
                // 9904 is an error.
                case 9000:
                    data = msg.getData();
                    switch (msg.arg1) {
                        case 9901:
                            String status = data.getString("msg");
                            // Status is matched by exact text, so any other text leaves all state
                            // unchanged.
                            if (status.equals("Card inserted")) {
                                // Clearing docFields makes commands 4 and 5 return empty until
                                // 9903 delivers the new card.
                                docFields = null;
                                if(dgProgress != null)
                                    showReading(0);
                                if(alert != null)
                                  alert.dismiss();
                                lastProgress = 0;
                                isCardPresented = "Presented";
                                Log.d("Card:", "Insert");
                                Toast.makeText(_context.getApplicationContext(), "Card inserted!", Toast.LENGTH_LONG).show();
                            } else if (status.equals("Card removed")) {
                                isCardPresented = "Absent";
                                docFields = null;
                                Log.d("Card:", "remove");
                                if(dgProgress != null)
                                  dgProgress.dismiss();
                                if(alert != null)
                                  alert.dismiss();
                                lastProgress = 0;
                                Toast.makeText(_context.getApplicationContext(), "Card remove!", Toast.LENGTH_LONG).show();
                            } else if (status.equals("Reader open success")) {
                                if(dgProgress != null)
                                    dgProgress.dismiss();
                                if(alert != null)
                                    alert.dismiss();
                                lastProgress = 0;
                                // An opened reader counts as having no card until an insert
                                // message arrives.
                                isCardPresented = "Absent";
                                isReader = true;
                                Toast.makeText(_context.getApplicationContext(), "iCard plugged!", Toast.LENGTH_LONG).show();
                            } else if (status.equals("Unable to open reader")) {
                                if(dgProgress != null)
                                    dgProgress.dismiss();
                                // The prepared alert is shown only if the constructor built it.
                                if(alert != null)
                                    alert.show();
                                lastProgress = 0;
                                isCardPresented = "Absent";
                                isReader = false;
                             }
                            break;
                        case 9902:
                                int progress = msg.arg2;
                                if(dgProgress != null)
                                 dgProgress.setProgress(progress);
                                 if(alert != null)
                                     alert.dismiss();
                                // Stored so command 3 can report it even when no progress dialog
                                // exists.
                                lastProgress = progress;
                            break;
                        case 9903:
                            // The field map arrives serialized under "Document" and the photo
                            // bytes under "Photo". Both replace the previous card's values.
                            docFields = (HashMap) data.getSerializable("Document");
                            bytesPhoto = data.getByteArray("Photo");
                            if(dgProgress != null)
                             dgProgress.dismiss();
                            if(alert != null)
                                alert.dismiss();
                            break;
                        case 9904:
                            String error = data.getString("msg");
                            Log.d("Error:", error);
                            if(dgProgress != null)
                             dgProgress.dismiss();
                             if(alert != null)
                              alert.show();
                            // docFields is not touched here. After an insert it is already null,
                            // so commands 4 and 5 stay empty after a failed read.
                            lastProgress = 0;
                            break;
                        default:
                            break;
                    }
                    return true;
            }

            return false;
        }
    });


    /**
     * Fills docFields under the same keys convertProfile() reads, so both reader stacks give the
     * same command 4 layout. Dates are stored as IDCardData holds them and are reformatted only
     * when the profile is built.
     */
    private void setProfileASC(IDCardData data){
        docFields = new HashMap<String, String>();
        docFields.put("DocID", data.nationalID);
        docFields.put("ThaiTitleName", data.thaiTitleName);
        docFields.put("ThaiFirstName", data.thaiFirstName);
        docFields.put("ThaiMiddleName", data.thaiMiddleName);
        docFields.put("ThaiLastName", data.thaiLastName);
        docFields.put("EnglishTitleName", data.englishTitleName);
        docFields.put("EnglishFirstName", data.englishFirstName);
        docFields.put("EnglishMiddleName", data.englishMiddleName);
        docFields.put("EnglishLastName", data.englishLastName);
        docFields.put("Birthdate", data.birthDate);
        docFields.put("Sex", data.sex);
        docFields.put("Address", data.address);
        docFields.put("Moo", data.moo);
        docFields.put("Trok", data.trok);
        docFields.put("Soi", data.soi);
        docFields.put("Thanon", data.thanon);
        docFields.put("Tumbol", data.tumbol);
        docFields.put("Amphur", data.amphur);
        docFields.put("Province", data.province);
        docFields.put("IssuePlace", data.issuePlace);
        docFields.put("IssueDate", data.issueDate);
        docFields.put("ExpireDate", data.expireDate);
        docFields.put("ChipID", data.chipID);
        docFields.put("RequestNo", data.requestNo);
        docFields.put("LaserID", data.laserID);
        bytesPhoto = data.getPhoto();
    }

    /**
     * Raises the music stream to its maximum when it is below half. Example: 6 of 15 is a ratio of
     * 0.4, so the volume becomes 15; 8 of 15 is about 0.53 and is kept. The float cast stops
     * integer division from making every ratio below 1 equal to 0.
     */
    private void checkAudioVolume(){
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if ((float)cur/max < 0.5f)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
    }

    // Sim Reader
    private void setPrepareSim() {
        // The library wrapper is created only once. On that first SIM call, any terminal left from
        // before is also closed and dropped, and usbManagerSim is cleared, so initReaderUsbSim()
        // sets up again.
        if (extLib == null) {
            extLib = new ExternalLibCall(_context);
            usbManagerSim = null;
            if (terminal != null) {
                terminal.close();
                terminal = null;
            }
        }
        handler.removeMessages(0);
        if (usbManager != null)
            usbManager = null;
        try {
            // Unregistering the ID card receiver lets permission grants from the shared action
            // reach only mReceiverSim.
            _context.unregisterReceiver(mReceiver);
        } catch (Exception ex) {
        }

        // Gets the same one-second pause after stop() as closeIdCard(), which blocks the caller.
        if (idManager != null) {
            idManager.stop();
            try {
                Thread.sleep(1000);
                idManager = null;
            } catch (InterruptedException e) {
            }
        }
        // The listener is removed before closing, so this object is no longer registered with the
        // reader.
        if (_reader != null) {
            _reader.removeListener(this);
            _reader.close();
            _reader = null;
        }
    }

    /**
     * Sets up the SIM reader when needed, then dispatches on the command. 1000 reports the
     * terminal's card presence. 4 and 5 first ask extLib.call(0, "") and run only if it answers
     * "Card presented"; otherwise the SIM dialogs are dismissed and the user is asked to insert a
     * SIM. Every other command goes straight to extLib.call.
     */
    private String getResultReadSimSwpeAndUsb(int command, String data) {
        String typeReader= this.config.getIccName().toString();
        initReaderUsbSim();
        String output = "";
        if (command == 1000) {
            if (terminal != null && terminal.isCardPresent())
                output = "Card presented";
            else
                output = "Absent";
        } else if (command == 5 || command == 4) {
            Log.d("debug Mobile Shop:", String.valueOf(command));
            // For command 5, an empty data argument is replaced by a fixed built-in value before
            // the call.
            if(data.equals("")&&command==5) {
                data="1540964977153|||ER4EAhIXHhMEEBEAAA0cGBUKFhwYBBkXFBMKDRwQEB0zP7oP8PM3/wE6XiAQf+Ef5IMymZmfGBkipzQCkQO+Ul9r3HIu6znwbxVb3K9r2Ij9VDLxrKaswNTC0MfQZ3mHbh44rqZMgxjkLdwxOBt7JunbjGyeuS3y0ZagbSdDB32uv9aghssG9umO0eQ+ZbYYi8ESjDkzOjx4sH9cJDNcdmc6QncIm3y8Tx2mp0Io32k3lNqJSgvx/lDWQDWKoKBkiaG84N4sDWsq5gSwk6DgVbhHXEIDEr7hur5r6bP+srfIyXsXwFNzsZkOTNHxdQQfRqqlCVq9RbMg4qeJxz/Ie/fBhXUkFi0XOAxXpEsOyWnMu4igcBQQccSJF+rhlzFmz6NSK3c6T7VcSYEHOlOjGMcWZQoNAEUj9rXm3H6LllritH6PYy1IUdlJvS/G32iECwpPO3/bXeqlPha3EoB+1HWzGkjGw2s5R0izmQ==|||$2a$10$u4sgQgxSRIu5B0r.pIeslu|||Y0U7qLPyO9gpsivh55djZJS+Gwv1Tu3+Ctp8RWuAA1zFxrvleKsqWCGRVXUPmudGeKRxvKlIPXcZV4GoFHsN/mtne4qNWqPP6s1T4WlE6CZcQvgLl+TzyNDN0z50HwIj1Hp7j2G2Atv13elU6idDV07z7eiE9isACqRlkSBUVu3t9uuUXl05150lQG1Z2l989HmjMT4ANsTEqJwLv3nQkVJgTzdLhoyZtA4VBF0jPxrC41mBAkK8YGyeYEiC08Qn1D+UpE11Ok1uFu1XLy6TmiEII8+eFNjhoOWgoAlcDcjciBO7uV+FHQqUB/Qq4V7+GW2XoIH9UH8jvE0P/kGTgA== |||CLSFF001";
            }
            output = extLib.call(0, "");
            if (output.equals("Card presented"))
                output = extLib.call(command, data);
            else {
                dismissDialog();
                Utilities.displayDialog(act, "กรุณาใส่ Sim แล้วลองใหม่อีกครั้ง");
            }
        }else
            output = extLib.call(command, data);
        return output;
    }

    /**
     * Runs its setup only when a known reader is attached and usbManagerSim is still null. That
     * field works as the set-up flag and is cleared by detach and teardown. The terminal class
     * follows the reader name, and permission is requested for the first device matching the
     * stored IDs; mReceiverSim opens the terminal once permission is granted.
     */
    private void initReaderUsbSim(){
        String nameReader = findReader();
        if(!nameReader.equals("") && usbManagerSim == null) {
            usbManagerSim = (UsbManager) _context.getSystemService(Context.USB_SERVICE);
            // Uses the same action and request code as the ID card path. setPrepareSim() and
            // setPrepareIdCard() each unregister the other path's receiver, so a grant goes to the
            // receiver of the path in use.
            mPermissionIntent = PendingIntent.getBroadcast(_context, 0, new Intent(ACTION_USB_PERMISSION), 0);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_USB_PERMISSION);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            _context.registerReceiver(mReceiverSim, filter);

            if(nameReader.equals("ASC")) {
                terminal = new ACSCardTerminal();
            }else if(nameReader.equals("Ccid")) {
                    terminal = new AlcorOtgReader();
                }

            List<UsbDevice> deviceLists =  new ArrayList<UsbDevice>(usbManagerSim.getDeviceList().values());
            // Request permission for the detected reader
            for (UsbDevice device : deviceLists) {
                if (device.getVendorId() == ccid_vendor_id && device.getProductId() == ccid_product_id) {
                    usbManagerSim.requestPermission(device, mPermissionIntent);
                    break;
                }
            }
        }
    }

    /**
     * 1001 and 1003 show the personalisation and reading dialogs unless that dialog is already
     * shown. 1002 and 1004 both dismiss every SIM dialog after the pause in dismissDialog(). Any
     * other value above 1000 returns the error text. Every handled command returns "OK".
     */
    private String disMissDialogWithCommand(int command) {
        String result = "OK";
        if (command == 1001) {
            if (dialogPerso == null)
                showAtertPersoSim(act);
        } else if (command == 1002) {
            dismissDialog();
        } else if (command == 1003) {
            if (dialogRead == null)
                showAlertReadingSim(act);
        } else if (command == 1004) {
            dismissDialog();
        } else {
            result = "ERROR! unknow command";
        }
        return result;
    }

    /**
     * Waits 1.5 seconds, blocking the caller, then dismisses both SIM dialogs. Their fields are
     * cleared so that 1001 and 1003 can show them again.
     */
    private void dismissDialog() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (dialogRead != null) {
            dialogRead.dismiss();
            dialogRead = null;
        }

        if (dialogPerso != null) {
            dialogPerso.dismiss();
            dialogPerso = null;
        }
    }

    /**
     * The dialog is created inside runOnUiThread, so dialogPerso is assigned only when the UI
     * thread runs this block, which may be after the method returns.
     */
    private void showAtertPersoSim(final Activity act) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                dialogPerso = ProgressDialog.show(act, "", "กรุณารอ...กำลัง Perso SIM");
                dialogPerso.setTitle("AIS Easy App");
                dialogPerso.setIcon(R.drawable.simcard);
                dialogPerso.setCanceledOnTouchOutside(false); // disable touch listener
                dialogPerso.setIndeterminate(true);

                new Thread(new Runnable() {
                    public void run() {
                        // Here your app can reload data in background
                    }
                }).start();
            }
        });
    }

    /**
     * Same pattern as the personalisation dialog, for dialogRead and the reading message.
     */
    private void showAlertReadingSim(final Activity act) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                dialogRead = ProgressDialog.show(act, "", "กรุณารอ...กำลังอ่าน SIM");
                dialogRead.setTitle("AIS Easy App");
                dialogRead.setIcon(R.drawable.simcard);
                dialogRead.setCanceledOnTouchOutside(false); // disable touch listener
                dialogRead.setIndeterminate(true);

                new Thread(new Runnable() {
                    public void run() {
                        // Here your app can reload data in background
                    }
                }).start();
            }
        });
    }


    /**
     * Releases everything the class may hold: it restores the volume, stops the manager,
     * unregisters both receivers, closes the terminal and reader, disconnects the printer and
     * cleans the SIM library. The whole body is inside one try, so an exception in any step skips
     * every step after it.
     */
    public void close(){
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume, 0);
            handler.removeMessages(0);

            usbManager = null;
            if (idManager != null) {
                idManager.stop();
                idManager = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
            // A receiver that was never registered must not stop the rest of the cleanup
            if (mReceiver != null) {
                try {
                    _context.unregisterReceiver(mReceiver);
                } catch (IllegalArgumentException ex) {
                }
            }
            if (mReceiverSim != null) {
                try {
                    _context.unregisterReceiver(mReceiverSim);
                } catch (IllegalArgumentException ex) {
                }
            }

            // The terminal is closed but the field keeps its reference.
            if (terminal != null) {
                terminal.close();
            }
            if(_reader != null) {
                _reader.stopAutoDetect();
                _reader.removeListener(this);
                _reader.close();
                _reader = null;
            }
            if(bxlPrinter != null)
                bxlPrinter.disconnect();
            if (extLib != null)
                extLib.clean();
        } catch (Exception ex) {
        }
    }

    /**
     * Receiver for the ID card path. A granted permission hands the device and usbManager to
     * idManager and starts it. This depends on initIdCard() having created idManager, which it
     * does not do for command 7.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if(intent.getBooleanExtra("permission", false) && device != null) {
                        Object[] obj = new Object[]{device, usbManager, true};
                        idManager.setConfig("Alcor", obj);
                        idManager.start();
                        isReader = true;
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    // Only the ID card reader's own detach stops it; other USB devices are ignored.
                    if (device != null && device.getVendorId() == ccid_vendor_id && device.getProductId() == ccid_product_id) {
                        isCardPresented = "Absent";
                        isReader = false;
                        Toast.makeText(context.getApplicationContext(),"iCard unplugged!",   Toast.LENGTH_LONG).show();
                        if (idManager != null) {
                            idManager.stop();
                            try {
                                idManager = null;
                                usbManagerSim = null;
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Receiver for the SIM path. A granted permission opens terminal with the device and hands it
     * to extLib; if extLib rejects it, the text in GlobarClass.result is shown. Any USB detach
     * with a device, not only the reader's, closes and drops the terminal and clears
     * usbManagerSim, so the next SIM call sets up again.
     */
    public BroadcastReceiver mReceiverSim = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if (intent.getBooleanExtra("permission", false) && device != null) {
                        Toast.makeText(context.getApplicationContext(),"ReaderSim plugged!",   Toast.LENGTH_LONG).show();
                        isReader = true;
                        terminal.open(device, usbManagerSim);
                        if (!extLib.setCardTerminal(terminal))
                            Utilities.displayDialog(act, GlobarClass.result);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    if (device != null) {
                        isReader = false;
                        Toast.makeText(_context.getApplicationContext(),"ReaderSim unplugged!",   Toast.LENGTH_LONG).show();
                        if (terminal != null) {
                            terminal.close();
                            terminal = null;
                            usbManagerSim = null;
                        }
                    }
                }
            }
        }
    };

    /**
     * Listener callback for the UsbIDReader attaching. It starts card auto-detection and resets
     * the card state, so commands report no card until onCardStatusChanged() reports an insert.
     */
    @Override
    public void onUsbDeviceConnected() {
        if(dgProgress != null)
         dgProgress.dismiss();
        _reader.startAutoDetect(true, true);
        this.isCardPresented = "Absent";
        lastProgress = 0;
        isReader=true;
        Toast.makeText(act.getApplicationContext(),"ReaderASC plugged!", Toast.LENGTH_LONG).show();

    }

    /**
     * Closes and drops the reader, so the next ID card call lets initIdCard() create and open a
     * new one. The SIM terminal reference is dropped as well.
     */
    @Override
    public void onUsbDeviceDisconnected() {
        Toast.makeText(_context.getApplicationContext(),"ReaderASC unplugged!", Toast.LENGTH_LONG).show();
        this.isCardPresented = "Absent";
        isReader=false;
        if(dgProgress != null)
           dgProgress.dismiss();
        _reader.stopAutoDetect();
        _reader.close();
        _reader = null;
        terminal = null;
    }

    /**
     * Follows the handler's insert and removal text cases for the listener stack. Both branches
     * clear docFields, so command 4 never returns the previous card's data.
     */
    @Override
    public void onCardStatusChanged(boolean stat) {
        if (stat)
        {
            Toast.makeText(_context.getApplicationContext(),"CardASC inserted!", Toast.LENGTH_LONG).show();
            if(dgProgress != null)
               showReading(0);
            if(alert != null)
                alert.dismiss();
            lastProgress = 0;
            isCardPresented = "Presented";
            docFields = null;
        } else
        {
            Toast.makeText(_context.getApplicationContext(),"CardASC removed!", Toast.LENGTH_LONG).show();
            if(dgProgress != null)
               dgProgress.dismiss();
            lastProgress = 0;
            isCardPresented = "Absent";
            docFields = null;
        }
    }

    /**
     * The update is posted to the UI thread because it touches dialogs, so lastProgress changes
     * only when that post runs.
     */
    @Override
    public void onCardLoadProgress(final int progress) {

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dgProgress != null)
                    dgProgress.setProgress(progress);
                if (alert != null)
                    alert.dismiss();
                lastProgress = progress;
            }
        });
    }

    /**
     * docFields and bytesPhoto are filled on the UI thread, so a command 4 poll right after this
     * callback may still see null.
     */
    @Override
    public void onCardLoadCompleted(final IDCardData data) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_context.getApplicationContext(),"ASC Read Completed",Toast.LENGTH_LONG).show();
                if(dgProgress != null)
                 dgProgress.dismiss();
                setProfileASC(data);
            }
        });
    }

    /**
     * Resets the bar and the progress, then shows the error alert if the constructor built it.
     */
    @Override
    public void onCardLoadError(int errCode, final String errMessage) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(dgProgress != null) {
                    dgProgress.setProgress(0);
                    dgProgress.dismiss();
                }
                lastProgress = 0;
                if(alert != null)
                    alert.show();
            }
        });
    }
}
