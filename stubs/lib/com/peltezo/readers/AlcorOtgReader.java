// Stand-in for the Peltezo SDK's AlcorOtgReader (not in the project): the Alcor Micro USB (OTG)
// card reader as an ICardTerminal. The stand-in reader holds the card a run gives through
// com.cylatra.standin.card.ThaiIdCardSlot; open()'s arguments (UsbDevice, UsbManager) are not needed.
package com.peltezo.readers;

import com.cylatra.standin.card.StandInCardTerminal;

public class AlcorOtgReader extends StandInCardTerminal {
    @Override
    public String getName() {
        return "iCard";
    }
}
