// Stand-in for the Peltezo ID card library's IDCardManager (not in the project): watches a card
// reader and reads each Thai ID card put in, with this package's ThaiNidCard, reporting to the
// handler as Message what 9000 with:
//   arg1 9901, data "msg": "Reader open success" / "Unable to open reader" / "Card inserted" /
//        "Card removed" (and the card reader classes' own progress texts)
//   arg1 9902, arg2: read progress in percent (posted by the card reader classes)
//   arg1 9903, data "Document" (HashMap of the card's fields), "Photo" (bytes), "msg"
//        "Load card data finished": a card was read
//   arg1 9904, data "msg" "Load ID card data failed": a read failed
// setConfig("Alcor", {UsbDevice, UsbManager, Boolean}) picks the Alcor reader (the stand-in
// com.peltezo.readers.AlcorOtgReader, holding the card a run gives through
// com.cylatra.standin.card.ThaiIdCardSlot); the Boolean asks for the holder's photo too.
// The reader is polled every POLL_MS on a thread of its own between start() and stop().
package com.peltezo.idcard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peltezo.idthaibaselib.ICardTerminal;
import com.peltezo.readers.AlcorOtgReader;

import java.util.HashMap;

public class IDCardManager {
    public static final int MESSAGE_EVENT = 9000;
    public static final int EVENT_STATUS = 9901;
    public static final int EVENT_PROGRESS = 9902;
    public static final int EVENT_COMPLETED = 9903;
    public static final int EVENT_FAILED = 9904;
    static final long POLL_MS = 500;

    private final Handler handler;
    private ICardTerminal terminal;
    private Object[] readerArgs = new Object[0];
    private boolean loadPhoto = true;
    private Watcher worker;

    public IDCardManager(Context context, Handler handler) {
        this.handler = handler;
    }

    public void setConfig(String readerName, Object[] args) {
        terminal = "Alcor".equalsIgnoreCase(readerName) ? new AlcorOtgReader() : null;
        readerArgs = args != null ? args : new Object[0];
        if (readerArgs.length > 2 && readerArgs[2] instanceof Boolean) {
            loadPhoto = (Boolean) readerArgs[2];
        }
    }

    public synchronized void start() {
        stop();
        worker = new Watcher(terminal);
        worker.start();
    }

    /** Stops watching: a read under way ends at its next block, and the reader is closed. */
    public synchronized void stop() {
        if (worker != null) {
            worker.stopped = true;
            worker.interrupt();
            worker = null;
        }
    }

    /** The card reader classes clear the interrupt flag when they stop, hence the own flag. */
    private final class Watcher extends Thread {
        private final ICardTerminal reader;
        volatile boolean stopped;

        Watcher(ICardTerminal reader) {
            super("IDCardManager");
            this.reader = reader;
        }

        @Override
        public void run() {
            if (reader == null || !reader.open(readerArgs)) {
                postStatus("Unable to open reader");
                return;
            }
            postStatus("Reader open success");
            boolean present = false;
            try {
                while (!stopped) {
                    boolean now = reader.isCardPresent();
                    if (now && !present) {
                        postStatus("Card inserted");
                        read();
                    } else if (!now && present) {
                        postStatus("Card removed");
                    }
                    present = now;
                    Thread.sleep(POLL_MS);
                }
            } catch (InterruptedException ignored) {
                // stop()
            } finally {
                reader.close();
            }
        }

        private void read() {
            ThaiNidCard card = new ThaiNidCard(reader);
            if (card.load(handler, loadPhoto) && card.getProfile() != null) {
                Bundle data = new Bundle();
                data.putSerializable("Document", new HashMap<>(card.getProfile()));
                data.putByteArray("Photo", card.getPhoto());
                data.putString("msg", "Load card data finished");
                post(EVENT_COMPLETED, 0, data);
            } else if (!stopped) {
                Bundle data = new Bundle();
                data.putString("msg", "Load ID card data failed");
                post(EVENT_FAILED, 0, data);
            }
        }
    }

    private void postStatus(String status) {
        Bundle data = new Bundle();
        data.putString("msg", status);
        post(EVENT_STATUS, 0, data);
    }

    private void post(int event, int value, Bundle data) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(MESSAGE_EVENT, event, value);
        message.setData(data);
        handler.sendMessage(message);
    }
}
