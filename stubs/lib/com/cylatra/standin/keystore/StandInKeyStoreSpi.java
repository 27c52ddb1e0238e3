// KeyStore "AndroidKeyStore" of the stand-in provider (see AndroidKeyStoreProvider): secret keys by
// alias; load/store take no stream (the entries are the provider's own).
package com.cylatra.standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import javax.crypto.SecretKey;

public final class StandInKeyStoreSpi extends KeyStoreSpi {

    @Override
    public Key engineGetKey(String alias, char[] password) {
        KeyEntries.Entry entry = KeyEntries.ENTRIES.get(alias);
        // Returns the stored SecretKeySpec itself, whose getEncoded gives the key bytes, whereas
        // the platform's Keystore returns a key whose material cannot be exported.
        return entry == null ? null : entry.key;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        KeyEntries.Entry entry = KeyEntries.ENTRIES.get(alias);
        return entry == null ? null : new Date(entry.created.getTime());
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        if (!(key instanceof SecretKey)) {
            throw new KeyStoreException("only secret keys are kept");
        }
        KeyEntries.put(alias, (SecretKey) key);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("protected keys are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        // The platform's Keystore can hold trusted certificate entries, but this stub refuses
        // them.
        throw new KeyStoreException("certificates are not supported");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        KeyEntries.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(KeyEntries.ENTRIES.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return KeyEntries.ENTRIES.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return KeyEntries.ENTRIES.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return KeyEntries.ENTRIES.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("the AndroidKeyStore is not stored to a stream");
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        if (stream != null) {
            throw new IllegalArgumentException("the AndroidKeyStore is not loaded from a stream");
        }
    }
}
