// The keys of the stand-in Android Keystore (see AndroidKeyStoreProvider): alias -> AES key, kept
// in memory and, after useFile, written to that file (alias=base64 key, creation millis) on change.
package com.cylatra.standin.keystore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

final class KeyEntries {
    static final class Entry {
        final SecretKey key;
        final Date created;

        Entry(SecretKey key, Date created) {
            this.key = key;
            this.created = created;
        }
    }

    static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();
    private static File file;

    private KeyEntries() {
    }

    static synchronized void useFile(File storeFile) {
        file = storeFile;
        if (!storeFile.isFile()) {
            return;
        }
        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(storeFile)) {
            stored.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + storeFile, e);
        }
        for (String alias : stored.stringPropertyNames()) {
            String[] parts = stored.getProperty(alias).split(",");
            SecretKey key = new SecretKeySpec(Base64.getDecoder().decode(parts[0]), parts.length > 2 ? parts[2] : "AES");
            long created = parts.length > 1 ? Long.parseLong(parts[1]) : System.currentTimeMillis();
            ENTRIES.put(alias, new Entry(key, new Date(created)));
        }
    }

    static void put(String alias, SecretKey key) {
        ENTRIES.put(alias, new Entry(key, new Date()));
        save();
    }

    static void remove(String alias) {
        ENTRIES.remove(alias);
        save();
    }

    private static synchronized void save() {
        if (file == null) {
            return;
        }
        Properties stored = new Properties();
        for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
            stored.setProperty(e.getKey(), Base64.getEncoder().encodeToString(e.getValue().key.getEncoded())
                    + "," + e.getValue().created.getTime() + "," + e.getValue().key.getAlgorithm());
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            stored.store(out, "stand-in Android Keystore");
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }
}
