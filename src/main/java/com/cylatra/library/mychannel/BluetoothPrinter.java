/*
 * Keeps a connection to one Bluetooth printer and prints text slips on it. initialize picks a
 * bonded device by name and starts connecting, and the printer library reports back through the
 * main-thread handler. That handler creates or drops the PrintManager and sets the connected flag.
 * printSlip goes through the PrintManager, so it does nothing until the connected message has
 * arrived, and destroy disconnects and resets both.
 */
package com.cylatra.library.mychannel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.bixolon.printer.BixolonPrinter;
import com.peltezo.printing.PrintManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * Prints slips on a paired Bixolon SPP-R300 Bluetooth printer. initialize connects to the first
 * paired device whose name contains "SPP-R300"; the printer reports its state to the handler, and
 * slips can be printed once it reports connected.
 */
public class BluetoothPrinter {

    private static final String TAG = BluetoothPrinter.class.getSimpleName();
    private static final String PRINTER_NAME = "SPP-R300";

    // Printer handler messages: what 1 is a state change; arg1 2 is connected, 0 is none.
    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_NONE = 0;

    private BixolonPrinter bxlPrinter = null;
    private PrintManager printManager = null;
    private boolean printerConnected = false;

    /**
     * Bound to the main looper, so the state fields change only on the main thread. States other
     * than connected and none leave them as they are.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MESSAGE_STATE_CHANGE) {
            if (msg.arg1 == STATE_CONNECTED) {
                // A fresh PrintManager wraps the printer object from initialize on each connect.
                printManager = new PrintManager("Bixolon SPP-R300", bxlPrinter);
                printerConnected = true;
            } else if (msg.arg1 == STATE_NONE) {
                Log.d(TAG, "Bluetooth printer disconnected");
                printManager = null;
                printerConnected = false;
            }
        }
        return true;
    });

    /**
     * Without a Bluetooth adapter, or with no such printer paired, nothing is connected.
     */
    public void initialize(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        // Discovery slows Bluetooth connections, so a running discovery is stopped before
        // connecting.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        if (devices == null) {
            return;
        }
        // The bonded set has no defined order, so with two matching printers either may be chosen,
        // and only the first match connects.
        for (BluetoothDevice device : devices) {
            String name = device.getName();
            if (name != null && name.contains(PRINTER_NAME)) {
                bxlPrinter = new BixolonPrinter(context, handler, null);
                bxlPrinter.connect(device.getAddress());
                break;
            }
        }
    }

    public boolean isPrinterConnected() {
        return printerConnected;
    }

    /**
     * The content is Base64 of UTF-8 text, one slip line per text line; the first line is the
     * slip's title. Nothing is printed while no printer is connected.
     */
    public void printSlip(String base64Content) {
        if (printManager == null || base64Content == null) {
            return;
        }
        // android.util.Base64.decode throws IllegalArgumentException on malformed input.
        String text = new String(Base64.decode(base64Content, Base64.DEFAULT), StandardCharsets.UTF_8);
        // Splits on both line endings and drops trailing empty lines. For example,
        // "Title\r\nTotal\n" gives [Title, Total].
        ArrayList<String> slip = new ArrayList<>(Arrays.asList(text.split("\r?\n")));
        printManager.printSlip(slip, null);
    }

    public void destroy() {
        // Resets the fields at once rather than waiting for a state message, so isPrinterConnected
        // is false right after destroy.
        if (bxlPrinter != null) {
            bxlPrinter.disconnect();
            bxlPrinter = null;
        }
        printManager = null;
        printerConnected = false;
    }
}
