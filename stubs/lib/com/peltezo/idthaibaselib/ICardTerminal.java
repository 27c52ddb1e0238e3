// Stand-in for the Peltezo Thai ID base library (not in the project): a smart-card reader.
package com.peltezo.idthaibaselib;

public interface ICardTerminal {
    /** The reader's name. */
    String getName();

    /** Opens the reader; args are the reader's own (for USB readers: UsbDevice, UsbManager). */
    boolean open(Object... args);

    void close();

    boolean isCardPresent();

    /** Powers the card up with the given protocol ("*": any); false without a card. */
    boolean connect(String protocol);

    /** Sends one command APDU; returns the response with its status word, or null on failure. */
    byte[] transmit(byte[] apdu);
}
