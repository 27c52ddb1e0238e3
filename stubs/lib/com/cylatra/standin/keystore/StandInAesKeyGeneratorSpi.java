// KeyGenerator "AES" of the stand-in provider (see AndroidKeyStoreProvider): makes a random AES key
// of the spec's size (128 bits when unset) and keeps it under the spec's alias.
package com.cylatra.standin.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class StandInAesKeyGeneratorSpi extends KeyGeneratorSpi {
    private KeyGenParameterSpec spec;
    private SecureRandom random;

    @Override
    protected void engineInit(SecureRandom random) {
        throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
        }
        int size = ((KeyGenParameterSpec) params).getKeySize();
        if (size != -1 && size != 128 && size != 192 && size != 256) {
            throw new InvalidAlgorithmParameterException("AES key size " + size);
        }
        this.spec = (KeyGenParameterSpec) params;
        this.random = random != null ? random : new SecureRandom();
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
        throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (spec == null) {
            throw new IllegalStateException("not initialized");
        }
        int size = spec.getKeySize() == -1 ? 128 : spec.getKeySize();
        byte[] material = new byte[size / 8];
        random.nextBytes(material);
        // Unlike the platform's Keystore, this key is plain, exportable material, and the spec's
        // purposes, block modes, paddings and authentication rules are never enforced.
        SecretKey key = new SecretKeySpec(material, "AES");
        KeyEntries.put(spec.getKeystoreAlias(), key);
        return key;
    }
}
