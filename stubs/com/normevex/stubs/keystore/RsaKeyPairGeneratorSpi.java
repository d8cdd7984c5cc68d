// Stand-in for the device keystore's RSA KeyPairGenerator: makes a key pair from a KeyGenParameterSpec or KeyPairGeneratorSpec (size 2048 when not given) and stores it under the spec's alias with a self-signed certificate of the spec's subject, serial number and dates.
package com.normevex.stubs.keystore;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

public final class RsaKeyPairGeneratorSpi extends KeyPairGeneratorSpi {
    private String alias;
    private int keySize;
    private X500Principal subject;
    private BigInteger serialNumber;
    private Date notBefore;
    private Date notAfter;
    private SecureRandom random;

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        if (params instanceof KeyGenParameterSpec) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            keySize = spec.getKeySize();
            subject = spec.getCertificateSubject();
            serialNumber = spec.getCertificateSerialNumber();
            notBefore = spec.getCertificateNotBefore();
            notAfter = spec.getCertificateNotAfter();
        } else if (params instanceof KeyPairGeneratorSpec) {
            KeyPairGeneratorSpec spec = (KeyPairGeneratorSpec) params;
            alias = spec.getKeystoreAlias();
            keySize = spec.getKeySize();
            subject = spec.getSubjectDN();
            serialNumber = spec.getSerialNumber();
            notBefore = spec.getStartDate();
            notAfter = spec.getEndDate();
        } else {
            throw new InvalidAlgorithmParameterException(
                    "A KeyGenParameterSpec or KeyPairGeneratorSpec is required");
        }
        this.random = random;
    }

    @Override
    public void initialize(int keySize, SecureRandom random) {
        throw new InvalidParameterException("A KeyGenParameterSpec or KeyPairGeneratorSpec is required");
    }

    @Override
    public KeyPair generateKeyPair() {
        if (alias == null) {
            throw new IllegalStateException("Not initialized");
        }
        try {
            // The RSA maths comes from the first other provider that has it.
            KeyPairGenerator generator = null;
            Provider[] providers = Security.getProviders("KeyPairGenerator.RSA");
            for (int i = 0; generator == null && providers != null && i < providers.length; i++) {
                if (!AndroidKeyStoreProvider.NAME.equals(providers[i].getName())) {
                    generator = KeyPairGenerator.getInstance("RSA", providers[i]);
                }
            }
            if (generator == null) {
                throw new ProviderException("No other provider generates RSA keys");
            }
            if (random != null) {
                generator.initialize(keySize > 0 ? keySize : 2048, random);
            } else {
                generator.initialize(keySize > 0 ? keySize : 2048);
            }
            // The pair comes from a software provider, so the private key's encoded form is
            // readable; the device keystore creates it inside the keystore and never releases it.
            KeyPair pair = generator.generateKeyPair();
            Certificate certificate = SelfSignedCertificate.create(pair, subject, serialNumber, notBefore, notAfter);
            AndroidKeyStoreSpi.put(alias, pair.getPrivate(), new Certificate[] {certificate});
            return pair;
        } catch (GeneralSecurityException e) {
            throw new ProviderException("Key pair generation failed", e);
        }
    }
}
