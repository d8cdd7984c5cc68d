/*
 * Sets up the single keystore key that the other crypto classes use and records which kind it is.
 * initialize stores the alias and the flag, then loads the Android keystore and generates a key
 * only when none exists under that alias. On API 23 or later without forceAsymmetric that key is
 * AES, otherwise an RSA key pair, and needsFallback reports the same choice.
 */
package com.normevex.crypto

import android.content.Context
import android.os.Build
import android.util.Log
import java.security.KeyStore

@Suppress("MemberVisibilityCanBePrivate", "unused")
class Crypto {

    companion object KeyStoreInitializer {
        /**
         * KeyManager, KeysHelper and StringCipher read this, and reading it before initialize
         * throws.
         */
        lateinit var alias: String
        private var forceAsymmetric = false

        private val marshmallowOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

        private fun generateKey(context: Context) {
            if (isMarshmallowOrLater() && !forceAsymmetric)
                KeyManager.createAesKey()
            else
                KeyManager.generateKeyPair(context)
        }

        @JvmStatic
        fun initialize(context: Context, alias: String, forceAsymmetric: Boolean = false) {
            // Both fields are set before the keystore step because key generation reads the alias
            // and the flag.
            Crypto.alias = alias
            Crypto.forceAsymmetric = forceAsymmetric

            initializeKeyStore(context)
        }

        private fun initializeKeyStore(context: Context) {
            Log.i(Crypto::class.java.simpleName, "Initializing KeyStore")

            KeyStore
                .getInstance("AndroidKeyStore")
                .apply {
                    load(null)

                    // An existing entry is reused as it is, so a later call with a different
                    // forceAsymmetric does not change the stored key's type.
                    if (!containsAlias(alias))
                        generateKey(context)
                }
        }

        fun isMarshmallowOrLater() = marshmallowOrLater

        /**
         * Check if the symmetric AES key is used.
         * This needs Marshmallow or later and no forced asymmetric encryption.
         */
        fun needsFallback() = isMarshmallowOrLater() && !forceAsymmetric
    }
}
