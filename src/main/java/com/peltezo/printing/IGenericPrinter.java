package com.peltezo.printing;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface IGenericPrinter {

    boolean open(String ... args);

    boolean isReady();
    
    void printText(String text);
    
    void printImage(int x, int y, Bitmap image);

    /**
     * Initialize a printer raster page.
     * @param pageWidth
     * @param pageHeight
     * @param title - title to print, bigger character will be used for first line
     */
    void startPage(int pageWidth, int pageHeight, String title);

    /**
     * Form feed of printed page.
     */
    void endPage();

    /**
     * Advances 40 dots per line in the Bixolon wrapper.
     */
    void lineFeed(int lines);

    /**
     * Advance the vertical position by a number of dots.
     * @param dots
     */
    void feedDots(int dots);

    int getMaxLineChars();
    
    /**
     * Height in dots for the whole slip, computed before startPage.
     */
    int getPageHeight(ArrayList<String> slip);
    
    void close();

}
