package com.peltezo.printing;

import android.graphics.Bitmap;

import com.bixolon.printer.BixolonPrinter;

import java.util.ArrayList;

public class PrintManager {
	
	private IGenericPrinter printer = null;

	public PrintManager(String printerManufacturer, Object printerClass) {

		// The manufacturer is ignored; printerClass must be a BixolonPrinter or the cast throws
		// ClassCastException.
		printer = new BixolonPrinterWrapper((BixolonPrinter)printerClass);
		printer.open();

	}
	
	public boolean isReady() {
		return printer.isReady();
	}

	/**
	 * 
	 * @param slip - list of lines to print. if a line has more chars than printable, it will be cut and entire line be print over more lines.
	 * @param printTemplate
	 */
	public void printSlip(ArrayList<String>slip, Bitmap printTemplate) {
		
		// Wrapping must come first so the page height counts the split lines.
		wrapTextLines(slip);
		int pageHeight = printer.getPageHeight(slip);
		String pageTitle = slip.get(0);
		// Page width is 600 dots; slip index 0 is the title, the rest is the body.
		printer.startPage(600, pageHeight, pageTitle);

		for (int i=1; i<slip.size(); i++) { // slip component
			printer.printText(slip.get(i));
		}
		printer.endPage();
	}

	private void wrapTextLines(ArrayList<String>slip) {

		int maxChars =printer.getMaxLineChars();
		for (int i=1; i<slip.size(); i++) { // slip component
			String line=slip.get(i);
			char lineCar[] = line.toCharArray();
			ArrayList<String> subLines = new ArrayList<String>();
			int lastSp=0, lastI=0, charCount=0, j;
			for(j=0; j<lineCar.length; j++) {
				if(lineCar[j]==' ')
					lastSp = j;
				// Combining vowels and tone marks take no width, so only base characters count.
				if(isBaseLineChar(lineCar[j]))
					charCount++;
				if(charCount >=maxChars) {
					// Breaks at the last space seen, or before this char when the stretch has none,
					// so the piece is not wrapped again; lastI stays 0 unless a split happened, so
					// short lines are left whole.
					if(lastSp <= lastI) {
						subLines.add(new String(lineCar, lastI, j-lastI));
						lastI = j;
						j = lastI-1;
					} else {
						subLines.add(new String(lineCar, lastI, lastSp-lastI));
						lastI = lastSp+1; // char space.
						j = lastI;
					}
					lastSp=lastI;
					charCount=0;
				}
			}
			if(lastI>0) {
				subLines.add(new String(lineCar, lastI, j-lastI));
			}
			if(subLines.size()>0) {
				// The long line is replaced in place by its pieces, and the loop then goes on over
				// the inserted pieces.
				slip.remove(i); // remove the long line.
				for(j=0; j<subLines.size(); j++) {
					slip.add(i+j, subLines.get(j)); 
				}
			}
		}
	}
	
	private boolean isBaseLineChar(char c) {
		if(	c==0xe31 || // ั
			c>=0xe34 && c<=0xe3a || // upper and lower vowels
			c>=0xe47 && c<=0xe4d) // tone marks and signs
			return false;
		return true;
	}
}
