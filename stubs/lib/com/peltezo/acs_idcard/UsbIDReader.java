// Stand-in for the Peltezo SDK's UsbIDReader (not in the project): the ACS USB ID card reader
// (the stand-in ACSCardTerminal, holding the card a run gives through
// com.cylatra.standin.card.ThaiIdCardSlot). open() reports onUsbDeviceConnected; between
// startAutoDetect and stopAutoDetect the reader is polled every POLL_MS on a thread of its own,
// and each card put in is read with com.peltezo.idthaibaselib.ThaiNidRev3Card (layout version 3;
// other versions are reported as load error ERROR_UNSUPPORTED_CARD). Listeners hear everything on
// the main thread.
package com.peltezo.acs_idcard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peltezo.idthaibaselib.GlobalPlatformCard;
import com.peltezo.idthaibaselib.ICardTerminal;
import com.peltezo.idthaibaselib.IDCardData;
import com.peltezo.idthaibaselib.IDCardListener;
import com.peltezo.idthaibaselib.ThaiNidRev3Card;
import com.peltezo.idthaibaselib.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UsbIDReader implements IDReaderInterface {
    public static final int ERROR_CONNECT = -7001;
    public static final int ERROR_UNSUPPORTED_CARD = -7002;
    static final long POLL_MS = 500;

    private final ICardTerminal terminal = new ACSCardTerminal();
    private final List<IDReaderListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean opened;
    private Watcher watcher;

    public UsbIDReader(Context context) {
    }

    @Override
    public void open() {
        opened = terminal.open();
        if (opened) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (IDReaderListener listener : listeners) {
                        listener.onUsbDeviceConnected();
                    }
                }
            });
        }
    }

    @Override
    public void close() {
        stopAutoDetect();
        opened = false;
        terminal.close();
    }

    @Override
    public void addListener(IDReaderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(IDReaderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void startAutoDetect(boolean loadProfile, boolean loadPhoto) {
        stopAutoDetect();
        watcher = new Watcher(loadProfile, loadPhoto);
        watcher.start();
    }

    @Override
    public synchronized void stopAutoDetect() {
        if (watcher != null) {
            watcher.stopped = true;
            watcher.interrupt();
            watcher = null;
        }
    }

    private final class Watcher extends Thread {
        private final boolean loadProfile;
        private final boolean loadPhoto;
        volatile boolean stopped;

        Watcher(boolean loadProfile, boolean loadPhoto) {
            super("UsbIDReader");
            this.loadProfile = loadProfile;
            this.loadPhoto = loadPhoto;
        }

        @Override
        public void run() {
            boolean present = false;
            try {
                while (!stopped) {
                    boolean now = opened && terminal.isCardPresent();
                    if (now != present) {
                        final boolean inserted = now;
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                for (IDReaderListener listener : listeners) {
                                    listener.onCardStatusChanged(inserted);
                                }
                            }
                        });
                        if (inserted && (loadProfile || loadPhoto)) {
                            read();
                        }
                    }
                    present = now;
                    Thread.sleep(POLL_MS);
                }
            } catch (InterruptedException ignored) {
                // stopAutoDetect()
            }
        }

        private void read() {
            if (!terminal.connect("*")) {
                error(ERROR_CONNECT, "Unable to connect to the card");
                return;
            }
            GlobalPlatformCard card = new GlobalPlatformCard(terminal);
            String chipId = card.getChipID();
            String laserId = null;
            if (card.selectApplet(Utils.hexStringToBytes("A000000084060002")) == GlobalPlatformCard.SW_SUCCESS) {
                byte[] laser = card.readBinary(0, 23);
                if (laser != null) {
                    laserId = Utils.convertToUnicode(laser, 0, 23).substring(7, 19);
                }
            }
            byte[] version = null;
            if (card.selectApplet(Utils.hexStringToBytes("A000000054480001")) == GlobalPlatformCard.SW_SUCCESS) {
                version = card.readBlock(0, 0, 4);
            }
            if (version == null || version.length < 4 || version[3] != '3') {
                error(ERROR_UNSUPPORTED_CARD, "Unsupported card");
                return;
            }
            ThaiNidRev3Card nidCard = new ThaiNidRev3Card(terminal, new IDCardListener() {
                @Override
                public void onIDCardMessage(String message) {
                }

                @Override
                public void onIDCardError(int code, String message) {
                }

                @Override
                public void onIDCardProgress(final int progress) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            for (IDReaderListener listener : listeners) {
                                listener.onCardLoadProgress(progress);
                            }
                        }
                    });
                }
            });
            nidCard.setExtraFields(chipId, laserId);
            int result = nidCard.load(loadProfile, loadPhoto);
            if (result != 0) {
                error(result, "Load ID card data failed");
                return;
            }
            final IDCardData data = new IDCardData(nidCard.getProfile(), nidCard.getBytesPhoto());
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (IDReaderListener listener : listeners) {
                        listener.onCardLoadCompleted(data);
                    }
                }
            });
        }

        private void error(final int code, final String message) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (IDReaderListener listener : listeners) {
                        listener.onCardLoadError(code, message);
                    }
                }
            });
        }
    }

    private void onMain(Runnable runnable) {
        main.post(runnable);
    }
}
