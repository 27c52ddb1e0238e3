// The card in the stand-in card readers (com.peltezo AlcorOtgReader, ACSCardTerminal): a run puts a
// Thai national ID card in the reader with insert(Properties), or names a properties file (UTF-8)
// in the system property "thaiid.card"; without either the reader is empty. The file is read
// again on every power-up, so a run can swap or remove the card while the app polls the reader.
// Keys (the values the card holds; dates yyyyMMdd in the Buddhist era, as on the card):
//   DocID, ThaiTitleName, ThaiFirstName, ThaiMiddleName, ThaiLastName, EnglishTitleName,
//   EnglishFirstName, EnglishMiddleName, EnglishLastName, Birthdate, Sex (1 male, 2 female),
//   RequestNo, IssuePlace, IssuerCode, IssueDate, ExpireDate, CardType, Address, Moo, Trok, Soi,
//   Thanon, Tumbol, Amphur, Province, PhotoReference, ChipID (hex), LaserID (12 characters),
//   Photo (a JPEG file, at most 5118 bytes; a relative path is taken from the properties file's folder).
package com.cylatra.standin.card;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class ThaiIdCardSlot {
    public static final String PROPERTY = "thaiid.card";

    private static volatile Properties inserted;

    private ThaiIdCardSlot() {
    }

    /** Puts a card holding these values in the reader (instead of the file the property names). */
    public static void insert(Properties card) {
        inserted = card;
    }

    /** Takes the card put in with insert() out again (the property's file, if any, applies again). */
    public static void remove() {
        inserted = null;
    }

    public static boolean isCardPresent() {
        if (inserted != null) {
            return true;
        }
        File file = propertyFile();
        return file != null && file.isFile();
    }

    /** The card now in the reader, powered up, or null when the reader is empty. */
    public static ThaiIdCard powerUp() {
        Properties card = inserted;
        if (card != null) {
            return new ThaiIdCard(card, null);
        }
        File file = propertyFile();
        if (file == null || !file.isFile()) {
            return null;
        }
        Properties values = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            values.load(reader);
        } catch (IOException e) {
            return null;
        }
        return new ThaiIdCard(values, file.getAbsoluteFile().getParentFile());
    }

    private static File propertyFile() {
        String path = System.getProperty(PROPERTY);
        return path == null || path.isEmpty() ? null : new File(path);
    }
}
