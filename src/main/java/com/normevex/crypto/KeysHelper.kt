/*
 * Looks up the key stored under Crypto.alias in the Android keystore, which is loaded once on
 * first use of this object. In AES mode one secret key serves both purposes; otherwise decryption
 * gets the private key and encryption gets the certificate's public key.
 */
package com.normevex.crypto

import java.security.Key
import java.security.KeyStore
import java.security.PrivateKey

object KeysHelper {

    enum class Purpose {
        DECRYPT,
        ENCRYPT
    }

    private val keyStore: KeyStore = KeyStore
        .getInstance("AndroidKeyStore")
        .apply {
            load(null)
        }

    fun getKey(purpose: Purpose): Key {
        return if (Crypto.needsFallback())
            (keyStore.getEntry(Crypto.alias, null) as KeyStore.SecretKeyEntry).secretKey
        else
            when (purpose) {
                Purpose.DECRYPT -> keyStore.getKey(Crypto.alias, null) as PrivateKey
                Purpose.ENCRYPT -> keyStore.getCertificate(Crypto.alias).publicKey
            }
    }
}
