/*
 * String keys that name the ID card mode and the SIM card mode.
 */
package com.cylatra.library.mychannel.card.constant;

public class CardMode {
    public static final String MODE_ID_CARD = "id_card_mode";
    public static final String MODE_SIM_CARD = "sim_card_mode";
}
