/*
 * Checked exception that wraps failures of the file cipher helpers.
 */
package com.peltezo.scard;

public class CryptoException extends Exception {

    public CryptoException() { }

    public CryptoException(String message, Throwable throwable)
    {
        super(message, throwable);
    }

}
