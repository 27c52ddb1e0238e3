// Stand-in for the Android Keystore's JCA provider "AndroidKeyStore", which Robolectric lacks
// (androidx.security.crypto's MasterKey and EncryptedSharedPreferences need it): a KeyStore of
// secret keys and an AES KeyGenerator that takes android.security.keystore.KeyGenParameterSpec.
// Keys live in this process's memory, or also in a file given to install(File) so they outlive
// the process. Unlike the real Keystore the key material is ordinary (SecretKeySpec), so the
// platform's default Cipher providers do the AES work.
// The host (tests, the start), not the app, calls install() before the app touches the Keystore.
package com.cylatra.standin.keystore;

import java.io.File;
import java.security.Provider;
import java.security.Security;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    public AndroidKeyStoreProvider() {
        super(NAME, 1.0, "Stand-in for the Android Keystore (secret keys only)");
        // Registers only these two services, whereas the platform's AndroidKeyStore provider also
        // offers HMAC key generators and key pair generators.
        put("KeyStore." + NAME, StandInKeyStoreSpi.class.getName());
        put("KeyGenerator.AES", StandInAesKeyGeneratorSpi.class.getName());
    }

    /** Registers the provider (once); keys are kept in memory. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    /** Registers the provider (once); keys are also kept in file, and read from it now. */
    public static synchronized void install(File file) {
        KeyEntries.useFile(file);
        install();
    }
}
