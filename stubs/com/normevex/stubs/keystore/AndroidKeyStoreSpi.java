// Stand-in for the device keystore's KeyStore: entries (secret keys, private keys with their certificate) live in memory for the life of the process, shared by every KeyStore instance.
package com.normevex.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

public final class AndroidKeyStoreSpi extends KeyStoreSpi {
    /**
     * Entries exist only in this static map and are lost when the process ends; the device
     * keystore keeps them across restarts.
     */
    private static final Map<String, StoredEntry> ENTRIES = new ConcurrentHashMap<>();

    private static final class StoredEntry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        StoredEntry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    static void put(String alias, Key key, Certificate[] chain) {
        ENTRIES.put(alias, new StoredEntry(key, chain));
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        StoredEntry entry = ENTRIES.get(alias);
        return entry == null ? null : entry.key;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        StoredEntry entry = ENTRIES.get(alias);
        return entry == null || entry.chain == null ? null : entry.chain.clone();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        StoredEntry entry = ENTRIES.get(alias);
        return entry == null || entry.chain == null || entry.chain.length == 0 ? null : entry.chain[0];
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        StoredEntry entry = ENTRIES.get(alias);
        return entry == null ? null : new Date(entry.created.getTime());
    }

    /** Secret keys are given back as SecretKeyEntry, private keys with their chain; no password is needed. */
    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
        StoredEntry entry = ENTRIES.get(alias);
        if (entry == null) {
            return null;
        } else if (entry.key instanceof SecretKey) {
            return new KeyStore.SecretKeyEntry((SecretKey) entry.key);
        } else if (entry.key instanceof PrivateKey) {
            return new KeyStore.PrivateKeyEntry((PrivateKey) entry.key, entry.chain.clone());
        } else {
            return new KeyStore.TrustedCertificateEntry(entry.chain[0]);
        }
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        // The key object is stored as given and handed back unchanged; the device keystore imports
        // it and returns its own key object instead.
        put(alias, key, chain == null ? null : chain.clone());
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Encoded keys are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        put(alias, null, new Certificate[] {cert});
    }

    @Override
    public void engineDeleteEntry(String alias) {
        ENTRIES.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return ENTRIES.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return ENTRIES.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        StoredEntry entry = ENTRIES.get(alias);
        return entry != null && entry.key != null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        StoredEntry entry = ENTRIES.get(alias);
        return entry != null && entry.key == null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (Map.Entry<String, StoredEntry> entry : ENTRIES.entrySet()) {
            Certificate[] chain = entry.getValue().chain;
            if (chain != null && chain.length > 0 && chain[0].equals(cert)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The device keystore is not written to a stream. */
    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("The keystore is not stored to a stream");
    }

    /** Only load(null) is accepted: there is nothing to read in. */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
        if (stream != null) {
            throw new IllegalArgumentException("The keystore loads from null only");
        }
    }
}
