/*
 * Splits text into four equal-length layer strings so that stacked Thai marks can be printed on
 * separate rows: top marks, upper vowels and tone marks, base characters, and lower vowels. Each
 * base character adds one column, a space in three layers and itself in the base layer. A
 * combining mark then overwrites the space at the last column of its layer. isLineEmpty lets
 * callers skip layers that hold only spaces.
 */
package com.peltezo.printing;

import java.util.ArrayList;

public class ThaiCharFormat {
    
    public static ArrayList<String> getLines(String text) {
        char c[] = text.toCharArray();
        StringBuilder line1=new StringBuilder();
        StringBuilder line2=new StringBuilder();
        StringBuilder line3=new StringBuilder();
        StringBuilder line4=new StringBuilder();
        for(int i=0; i<c.length; i++) {
            if((int)c[i]>=0x0e38 && (int)c[i]<=0x0e3a) { // lower vowel
                // The replacement relies on all four builders having the same length, which each
                // base character keeps.
                line4.deleteCharAt(line3.length()-1);
                line4.append(c[i]);
                
            }
            else if(((int)c[i]>=0x0e47 && (int)c[i]<=0x0e4e) || 
                    ((int)c[i]>=0x0e34 && (int)c[i]<=0x0e37)|| 
                    (int)c[i]==0x0e31) { // upper vowel or tone mark
                if(((int)c[i-1]>=0x0e34 && (int)c[i-1]<=0x0e37) || (int)c[i-1]==0x0e31 || (int)c[i-1]==0xe33)  { // stacked on an upper vowel
                    line1.deleteCharAt(line1.length()-1);
                    line1.append(c[i]);
                }
                else {
                    // Example: 0x0e01 then 0x0e34 puts the vowel in layer two. A following 0x0e48
                    // sees the upper vowel before it and goes to layer one.
                    line2.deleteCharAt(line2.length()-1);
                    line2.append(c[i]);
                }
            }
            else {
                line1.append(' ');
                line2.append(' ');
                line3.append(c[i]);
                line4.append(' ');
            }
        }
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(line1.toString());
        lines.add(line2.toString());
        lines.add(line3.toString());
        lines.add(line4.toString());
        return lines;
    }
    
    public static boolean isLineEmpty(String line) {
        // An empty string counts as empty.
        StringBuilder sb = new StringBuilder(line);
        for(int i=0; i<sb.length(); i++) {
            if(sb.charAt(i)!=' ')
                return false;
        }
        return true;
    }

    public static boolean isThaiText(String text) {
        if(text==null || text.isEmpty())
            return false;
        char c[] = text.toCharArray();
        for(int i=0; i<c.length; i++) {
            // Any char from 0x0e00 upward counts, not only Thai letters. Null or empty text gives
            // false.
            if((int)c[i]>=0x0e00) { // Thai block or above
                return true;
            }
        }
        return false;
    }
}
