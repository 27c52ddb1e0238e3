/*
 * Drives a Bixolon printer in page mode and keeps a vertical dot cursor, y, that printText,
 * lineFeed and feedDots move down the page. startPage initializes the printer, enters page mode,
 * prints the title and sets y; endPage feeds the form and returns to standard mode. getPageHeight
 * adds up the same spacing that printText uses, so the print area set in startPage fits the lines
 * printed after it. Each text line is split by ThaiCharFormat into four character layers, all
 * printed at the same left margin, and only layers that are not blank move y.
 */
package com.peltezo.printing;

import android.graphics.Bitmap;

import com.bixolon.printer.BixolonPrinter;

import java.util.ArrayList;

public class BixolonPrinterWrapper implements IGenericPrinter{

    private static final String TAG="BixolonPrinterWrapper";

    /**
     * Page cursor in dots. Only startPage and endPage set it outright; every other method adds to
     * it.
     */
    private int y; // vertical position
    private BixolonPrinter bxlPrinter = null;
    
    public BixolonPrinterWrapper(BixolonPrinter bxlPrinter) {
        this.bxlPrinter=bxlPrinter;
    }

    @Override
    public boolean open(String ...args) {
        // The arguments are ignored, and success is reported as soon as the font is selected.
        bxlPrinter.setSingleByteFont(23);
        return true;
    }

    @Override
    public void printText(String text) {
        if(text==null || text.isEmpty()) {
            // 58 equals 8+24+26, the advance of a line whose top, upper and base layers are all
            // filled.
            y = y + 58; // print empty line;
            return;
        }
        ArrayList<String> lines = ThaiCharFormat.getLines(text); // split into Thai character layers
        int lm = 10; // left margin
        // Advance per layer, in getLines order: top marks, upper vowels and tone marks, base
        // characters, lower vowels. A line of base characters only moves y by 26; one with an
        // upper vowel moves it by 24+26=50.
        int lineSpace[] = {8, 24, 26, 10};
        for(int i=0; i<4; i++) {
            if(!ThaiCharFormat.isLineEmpty(lines.get(i))){
                bxlPrinter.setAbsoluteVerticalPrintPosition(y);
                bxlPrinter.setAbsolutePrintPosition(lm);
                bxlPrinter.printText(lines.get(i), 0, 0, 0, false);
                y = y + lineSpace[i];
            }
        }
    }

    @Override
    public void lineFeed(int lines) {
        y = y + (lines * 40);
    }

    @Override
    public void feedDots(int dots) {
        y = y + dots;
    }

    @Override
    public void printImage(int x, int y, Bitmap bmp) {
        bxlPrinter.setAbsolutePrintPosition(x);
        bxlPrinter.setAbsoluteVerticalPrintPosition(y);
        // The y parameter hides the field, so this call neither reads nor moves the page cursor.
        bxlPrinter.printBitmap(bmp, 1, -1, 88, false);
    }

    @Override
    public void startPage(int pageWidth, int pageHeight, String title) {
        bxlPrinter.initialize();
        bxlPrinter.setPageMode();
        bxlPrinter.setPrintDirection(0);
        bxlPrinter.setPrintArea(0, 0, pageWidth, pageHeight);
        // Title text starts 20 dots from the top of the page.
        y = 20;
        int lm = 10; // left margin
        ArrayList<String> lines = ThaiCharFormat.getLines(title); // split into Thai character layers
        // Wider spacing than printText, to fit the larger size-16 text used for the title.
        int lineSpace[] = {14, 28, 30, 14};
        for(int i=0; i<4; i++) {
            if(!ThaiCharFormat.isLineEmpty(lines.get(i))){
                bxlPrinter.setAbsoluteVerticalPrintPosition(y);
                bxlPrinter.setAbsolutePrintPosition(lm);
                bxlPrinter.printText(lines.get(i), 0, 0, 16, false);
                y = y + lineSpace[i];
            }
        }
        // Body text always starts at 120, however many title layers were printed. This matches the
        // fixed 120 that getPageHeight begins with.
        y = 120;
    }
    
    @Override
    public void endPage() {
        bxlPrinter.formFeed(false);
        bxlPrinter.setStandardMode();
        y = 0;
    }
    
    @Override
    public int getPageHeight(ArrayList<String> slip) {
        int pageHeight = 120; // title line needs more height.
        
        // Index 0 is the title, which the fixed 120 already covers. Example: two base-only lines
        // and one empty line give 120+26+26+58+100=330.
        for (int i=1; i<slip.size(); i++) { // slip component
            String line=slip.get(i);
            if(line==null || line.isEmpty()) {
                pageHeight = pageHeight + 58; // print empty line;
                continue;
            }
            ArrayList<String> lines = ThaiCharFormat.getLines(line); // split into Thai character layers
            int lineSpace[] = {8, 24, 26, 10};
            for(int j=0; j<4; j++) {
                if(!ThaiCharFormat.isLineEmpty(lines.get(j))){
                    pageHeight = pageHeight + lineSpace[j];
                }
            }
        }
        pageHeight = pageHeight + 100; // giving last tag space.
        return pageHeight;
    }

    @Override
    public void close() {
    }

    @Override
    public int getMaxLineChars() {
        // PrintManager counts only base-line characters against this limit, so a line can hold
        // more chars than this.
        return 46;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
