/*
 * Encrypts or decrypts a whole file with AES, keyed by the default-charset bytes of a string. Both
 * public methods pass their cipher mode to one shared routine. That routine reads the input file
 * fully into memory, runs a single doFinal over it and writes the result to the output file. Any
 * cipher or I/O failure comes back as a CryptoException with the original exception as its cause.
 */
package com.peltezo.scard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String ALGORITHM = "AES";
    /**
     * Naming only the algorithm, with no mode or padding, leaves both to the provider's defaults;
     * data must be decrypted with the same defaults it was encrypted with.
     */
    private static final String TRANSFORMATION = "AES";

    public static void encrypt(String key, File inputFile, File outputFile)
            throws CryptoException {
        doCrypto(Cipher.ENCRYPT_MODE, key, inputFile, outputFile);
    }

    public static void decrypt(String key, File inputFile, File outputFile)
            throws CryptoException {
        doCrypto(Cipher.DECRYPT_MODE, key, inputFile, outputFile);
    }

    private static void doCrypto(int cipherMode, String key, File inputFile,
                                 File outputFile) throws CryptoException {
        try {
            // AES accepts only 16-, 24- or 32-byte keys; any other length makes cipher.init throw
            // InvalidKeyException, which the catch below wraps.
            Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
            Cipher cipher = null;
                cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(cipherMode, secretKey);

            FileInputStream inputStream = null;

                inputStream = new FileInputStream(inputFile);


            // The buffer is sized from the file length, so the whole file is held in memory at
            // once.
            byte[] inputBytes = new byte[(int) inputFile.length()];
            inputStream.read( inputBytes);
            // One doFinal call processes all the data; when decrypting, a wrong key or damaged
            // data fails the padding check here.
            byte[] outputBytes = cipher.doFinal(inputBytes);

            FileOutputStream outputStream = null;

                // Opening the output stream creates the file, or empties it if it already exists.
                outputStream = new FileOutputStream(outputFile);

            outputStream.write(outputBytes);


            inputStream.close();
            outputStream.close();

        } catch (NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException | BadPaddingException
                | IllegalBlockSizeException | IOException ex) {
            throw new CryptoException("Error encrypting/decrypting file", ex);
        }
    }
}
