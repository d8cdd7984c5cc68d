// Stand-in for the device's "AndroidKeyStore" JCA provider: an in-memory key store with AES key and RSA key pair generators, installed by the host side before the Application starts.
package com.normevex.stubs.keystore;

import java.security.Provider;
import java.security.Security;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    @SuppressWarnings("deprecation")
    public AndroidKeyStoreProvider() {
        super(NAME, 1.0, "Stand-in for the device keystore");
        // Only these three services exist; the device provider also offers ciphers, signatures and
        // EC key generation for keystore keys.
        putService(new Service(this, "KeyStore", NAME, AndroidKeyStoreSpi.class.getName(), null, null));
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGeneratorSpi.class.getName(), null, null));
        putService(new Service(this, "KeyPairGenerator", "RSA", RsaKeyPairGeneratorSpi.class.getName(), null, null));
    }

    /**
     * Registers the provider last, as the device does, so that plain getInstance calls keep the
     * other providers. Does nothing when it is already registered; replaces a registration made
     * from another class loader.
     */
    public static synchronized void install() {
        Provider current = Security.getProvider(NAME);
        if (current != null && current.getClass() == AndroidKeyStoreProvider.class) {
            return;
        }
        if (current != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }
}
