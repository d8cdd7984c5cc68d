/*
 * Encrypts and decrypts strings with the keystore key and produces Base64 text. In AES mode the
 * output is the Base64 IV, a ']' separator, then the Base64 ciphertext; in RSA mode it is only the
 * Base64 ciphertext. The transformation is fixed when the companion first loads, so
 * Crypto.initialize must have run before then.
 */
package com.normevex.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class StringCipher private constructor() {

    companion object StringCipherFactory {
        private var instance: StringCipher? = null

        private val transformation = getTransformationType()

        private fun getTransformationType() =
            if (Crypto.needsFallback()) {
                Transformation.SYMMETRIC
            } else {
                Transformation.ASYMMETRIC
            }.getType()

        /**
         * Creates one shared instance on the first call and returns it afterwards.
         */
        fun getCipher(): StringCipher {
            if (instance == null)
                instance = StringCipher()
            return instance!!
        }
    }

    fun encrypt(input: String?): String? {
        if (input == null) {
            return null
        } else {
            val cipher = Cipher.getInstance(transformation)

            cipher.init(
                Cipher.ENCRYPT_MODE,
                KeysHelper.getKey(KeysHelper.Purpose.ENCRYPT)
            )

            return if (Crypto.needsFallback()) {
                // The keystore generated this IV during init, and a 16-byte IV becomes 24 Base64
                // characters plus the line break that Base64.DEFAULT appends.
                val ivString = Base64.encodeToString(cipher.iv, Base64.DEFAULT)

                "$ivString]"
            } else {
                ""
            } + Base64.encodeToString(cipher.doFinal(input.toByteArray()), Base64.DEFAULT)
        }
    }

    fun decrypt(input: String?): String? {
        if (input == null) {
            return null
        } else {
            val cipher = Cipher.getInstance(transformation)
            var encryptedInput = input

            if (Crypto.needsFallback()) {
                // Input without exactly one ']' yields null instead of throwing.
                val ivWithCipherText = parseIvAndCipherText(input) ?: return null

                encryptedInput = ivWithCipherText.first
                val ivSpec = ivWithCipherText.second

                cipher.init(
                    Cipher.DECRYPT_MODE,
                    KeysHelper.getKey(KeysHelper.Purpose.DECRYPT),
                    ivSpec
                )
            } else {
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    KeysHelper.getKey(KeysHelper.Purpose.DECRYPT)
                )
            }

            // Base64 line breaks are ignored on decode, while malformed Base64 throws here.
            val decrypted = cipher.doFinal(Base64.decode(encryptedInput, Base64.DEFAULT))
            return String(decrypted)
        }
    }

    private fun parseIvAndCipherText(input: String?): Pair<String, IvParameterSpec>? {
        val ivWithCipherText = input?.split("]".toRegex())

        // The ']' character is not in the Base64 alphabet, so well-formed output splits into
        // exactly two parts.
        if (ivWithCipherText?.size == 2) {
            val encodedInitializationVector = ivWithCipherText[0]
            val inputText = ivWithCipherText[1]

            val ivByteArray = Base64.decode(encodedInitializationVector, Base64.DEFAULT)
            val ivSpec = IvParameterSpec(ivByteArray)

            return Pair(inputText, ivSpec)
        }
        return null
    }

}
