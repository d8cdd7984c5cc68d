/*
 * Each constant carries the transformation string that getType returns, in the
 * algorithm/mode/padding form that Cipher.getInstance takes.
 */
package com.normevex.crypto

/**
 * Cipher transformations for the keys KeyManager makes: the AES key (CBC, PKCS7 padding) or the RSA
 * key pair (ECB, PKCS1 padding).
 */
enum class Transformation(private val type: String) {
    SYMMETRIC("AES/CBC/PKCS7Padding"),
    ASYMMETRIC("RSA/ECB/PKCS1Padding");

    fun getType() = type
}
