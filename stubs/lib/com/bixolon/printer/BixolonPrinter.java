// Stand-in for the Bixolon printer SDK's BixolonPrinter (not served): a printer device that keeps
// what it prints in BixolonPrinter.PRINTED, a list a run reads. In page mode the items placed
// (text or bitmap, at the current absolute position) make up one page, added to PRINTED on
// formFeed; in standard mode each printText/printBitmap is a page of its own.
// connect() always finds the printer: the handler gets MESSAGE_STATE_CHANGE with STATE_CONNECTING,
// then STATE_CONNECTED; disconnect() sends STATE_NONE.
package com.bixolon.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BixolonPrinter {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /** Every page printed by any stand-in printer in this process, oldest first. */
    public static final List<Page> PRINTED = Collections.synchronizedList(new ArrayList<Page>());

    /** One printed item: text (bitmap null) or a bitmap (text null), at x, y in dots. */
    public static final class Item {
        public final int x;
        public final int y;
        public final String text;
        public final Bitmap bitmap;
        /** printText: alignment, attribute, size; printBitmap: alignment, width, level. */
        public final int alignment;
        public final int attribute;
        public final int size;
        public final int font;

        Item(int x, int y, String text, Bitmap bitmap, int alignment, int attribute, int size, int font) {
            this.x = x;
            this.y = y;
            this.text = text;
            this.bitmap = bitmap;
            this.alignment = alignment;
            this.attribute = attribute;
            this.size = size;
            this.font = font;
        }
    }

    /** One printed page: the printer's address, the page area and direction, the items in order. */
    public static final class Page {
        public final String address;
        public final Rect area;
        public final int direction;
        public final List<Item> items;

        Page(String address, Rect area, int direction, List<Item> items) {
            this.address = address;
            this.area = area;
            this.direction = direction;
            this.items = Collections.unmodifiableList(items);
        }
    }

    private final Handler handler;
    private String address;
    private boolean pageMode;
    private int x;
    private int y;
    private int font;
    private int direction;
    private Rect area;
    private List<Item> pageItems = new ArrayList<>();

    public BixolonPrinter(Context context, Handler handler, Looper looper) {
        this.handler = handler;
    }

    public void connect(String address) {
        this.address = address;
        sendState(STATE_CONNECTING);
        sendState(STATE_CONNECTED);
    }

    public void disconnect() {
        address = null;
        sendState(STATE_NONE);
    }

    public void initialize() {
        pageMode = false;
        x = 0;
        y = 0;
        font = 0;
        direction = 0;
        area = null;
        pageItems = new ArrayList<>();
    }

    public void setSingleByteFont(int font) {
        this.font = font;
    }

    public void setPageMode() {
        pageMode = true;
        pageItems = new ArrayList<>();
    }

    public void setStandardMode() {
        pageMode = false;
    }

    public void setPrintDirection(int direction) {
        this.direction = direction;
    }

    public void setPrintArea(int x, int y, int width, int height) {
        area = new Rect(x, y, x + width, y + height);
    }

    public void setAbsolutePrintPosition(int position) {
        x = position;
    }

    public void setAbsoluteVerticalPrintPosition(int position) {
        y = position;
    }

    public void printText(String text, int alignment, int attribute, int size, boolean getResponse) {
        add(new Item(x, y, text, null, alignment, attribute, size, font));
    }

    public void printBitmap(Bitmap bitmap, int alignment, int width, int level, boolean getResponse) {
        add(new Item(x, y, null, bitmap, alignment, width, level, font));
    }

    /** Ends the page: what page mode placed is printed. */
    public void formFeed(boolean getResponse) {
        if (pageMode) {
            PRINTED.add(new Page(address, area, direction, pageItems));
            pageItems = new ArrayList<>();
        }
    }

    private void add(Item item) {
        if (pageMode) {
            pageItems.add(item);
        } else {
            List<Item> single = new ArrayList<>();
            single.add(item);
            PRINTED.add(new Page(address, null, direction, single));
        }
    }

    private void sendState(int state) {
        if (handler != null) {
            handler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }
}
