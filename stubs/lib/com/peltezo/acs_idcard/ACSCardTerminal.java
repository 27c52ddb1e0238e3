// Stand-in for the Peltezo SDK's ACSCardTerminal (not in the project): the ACS USB card reader as an
// ICardTerminal. The stand-in reader holds the card a run gives through
// com.cylatra.standin.card.ThaiIdCardSlot; open()'s arguments (UsbDevice, UsbManager) are not needed.
package com.peltezo.acs_idcard;

import com.cylatra.standin.card.StandInCardTerminal;

public class ACSCardTerminal extends StandInCardTerminal {
    @Override
    public String getName() {
        return "ACS";
    }
}
