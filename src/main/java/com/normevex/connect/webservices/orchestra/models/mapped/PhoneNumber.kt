package com.normevex.connect.webservices.orchestra.models.mapped

import com.normevex.connect.webservices.orchestra.models.Contacts

/**
 * The same number with different types counts as unequal.
 */
data class PhoneNumber(val number: String, val type: Contacts.PhoneType)
