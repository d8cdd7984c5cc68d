/*
 * Creates the key under Crypto.alias inside the Android keystore, where it stays, and returns
 * nothing. createAesKey makes an AES/CBC/PKCS7 key and generateKeyPair an RSA pair, choosing the
 * API 23 spec or the older certificate spec by SDK level.
 */
package com.normevex.crypto

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.security.auth.x500.X500Principal

object KeyManager {

    /**
     * The API 23 spec is RSA with ECB and PKCS#1 padding, usable for both encrypting and
     * decrypting.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun initRsaSpec(generator: KeyPairGenerator) =
        KeyGenParameterSpec
            .Builder(Crypto.alias, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .build()
            .let {
                generator.initialize(it)
            }

    /**
     * The pre-API 23 spec needs a self-signed certificate: serial 1, valid from now for 50 years,
     * with a subject built from the alias, so alias "app" gives "CN=app CA Certificate".
     */
    private fun initRsaCertSpec(generator: KeyPairGenerator, context: Context) {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()

        end.add(
            Calendar.YEAR,
            50
        )

        KeyPairGeneratorSpec
            .Builder(context)
            .setAlias(Crypto.alias)
            .setSubject(X500Principal("CN=" + Crypto.alias + " CA Certificate"))
            .setSerialNumber(BigInteger.ONE)
            .setStartDate(start.time)
            .setEndDate(end.time)
            .build()
            .let {
                generator.initialize(it)
            }
    }

    /**
     * Randomized encryption stays at its default, so the keystore picks a fresh IV on each encrypt
     * and StringCipher must read that IV back from the cipher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun createAesKey() {
        KeyGenerator
            .getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
            .apply {
                KeyGenParameterSpec
                    .Builder(Crypto.alias, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
                    .let {
                        init(it)
                    }
            }
            .generateKey()
    }

    fun generateKeyPair(context: Context) {
        KeyPairGenerator
            .getInstance(
                KeyProperties.KEY_ALGORITHM_RSA,
                "AndroidKeyStore"
            )
            .apply {
                // This checks only the SDK level, so forceAsymmetric on API 23 or later still
                // takes the newer spec.
                if (Crypto.isMarshmallowOrLater())
                    initRsaSpec(this)
                else
                    initRsaCertSpec(this, context)
            }
            .generateKeyPair()
    }
}
