/*
 * Each call gets a fresh MessageDigest, so hash keeps no state between calls. The 32-byte digest
 * always becomes 64 lowercase hex characters, because "%02x" pads each byte to two digits.
 */
package com.normevex.connect.utils

import java.security.MessageDigest

/**
 * Derives a stable identifier from a value: the hex SHA-256 digest of its UTF-8 bytes.
 */
object IdHashing {

    @JvmStatic
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
