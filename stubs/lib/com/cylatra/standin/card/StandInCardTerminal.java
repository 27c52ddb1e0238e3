// The card reader behind the stand-in terminals (com.peltezo AlcorOtgReader, ACSCardTerminal): once
// opened it sees the card ThaiIdCardSlot holds, and connect() powers that card up so transmit()
// reaches it. Opening needs no USB device: the stand-in reader is always attached.
package com.cylatra.standin.card;

import com.peltezo.idthaibaselib.ICardTerminal;

public abstract class StandInCardTerminal implements ICardTerminal {
    private volatile boolean opened;
    private volatile ThaiIdCard card;

    @Override
    public boolean open(Object... args) {
        opened = true;
        return true;
    }

    @Override
    public void close() {
        opened = false;
        card = null;
    }

    @Override
    public boolean isCardPresent() {
        return opened && ThaiIdCardSlot.isCardPresent();
    }

    @Override
    public boolean connect(String protocol) {
        card = isCardPresent() ? ThaiIdCardSlot.powerUp() : null;
        return card != null;
    }

    @Override
    public byte[] transmit(byte[] apdu) {
        ThaiIdCard current = card;
        if (current == null || !isCardPresent()) {
            card = null;
            return null;
        }
        return current.transmit(apdu);
    }
}
