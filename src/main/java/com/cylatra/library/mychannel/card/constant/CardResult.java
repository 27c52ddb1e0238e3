/*
 * Fixed reply strings for card and SIM commands. ID and SIM absence share "Absent", while SIM
 * presence reads "Card presented".
 */
package com.cylatra.library.mychannel.card.constant;

public class CardResult {
    public static final String RESULT_OK = "OK";
    public static final String RESULT_UNKNOWN_COMMAND = "ERROR! unknown command";
    public static final String RESULT_PREFIX_SUCCESS = "true";
    public static final String RESULT_PREFIX_FAILED = "false";

    public static final String ID_CARD_STATUS_PRESENTED = "Presented";
    public static final String ID_CARD_STATUS_ABSENT = "Absent";
    public static final String SIM_CARD_STATUS_PRESENTED = "Card presented";
    public static final String SIM_CARD_STATUS_ABSENT = "Absent";
}
