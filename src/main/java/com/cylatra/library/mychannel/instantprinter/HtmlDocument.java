/*
 * Keeps one base64 string in a lazily created shared instance, so code that has no direct link can
 * hand it on through the setter and getter.
 */
package com.cylatra.library.mychannel.instantprinter;

public class HtmlDocument {
    private static HtmlDocument instance;

    private String base64;

    public static HtmlDocument getInstance() {
        if (instance == null) {
            instance = new HtmlDocument();
        }
        return instance;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
