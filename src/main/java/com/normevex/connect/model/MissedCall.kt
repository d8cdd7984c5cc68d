package com.normevex.connect.model

/**
 * An incoming call that was not answered: the caller's display name and remote URI, empty when
 * unknown.
 */
class MissedCall(name: String?, uri: String?) {
    val name: String = name ?: ""
    val uri: String = uri ?: ""

    /**
     * The user part of the URI: "sip:1234@host" and "1234@host" both give "1234".
     */
    fun getNumberFromUri(): String = uri.removePrefix("sip:").substringBefore("@")
}
