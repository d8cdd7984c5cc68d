/*
 * Two login-kind labels; value is a String, matching trackLogin's method type.
 */
package com.normevex.connect.analytics.events

sealed class LoginType(val value: String) {
    object ExplicitLogin : LoginType("Explicit Login")

    object AutoLogin : LoginType("Auto Login on app start")
}
