package com.normevex.connect.webservices.orchestra.models.mapped

import com.normevex.connect.webservices.orchestra.models.Contacts

/**
 * Both parts are nullable; the same number with different types counts as unequal.
 */
data class PhoneNumber(val number: String?, val type: Contacts.PhoneType?)
