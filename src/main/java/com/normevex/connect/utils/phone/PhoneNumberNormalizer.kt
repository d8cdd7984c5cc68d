package com.normevex.connect.utils.phone

// Keeps digits, '#' and '*'; a '+' becomes the "00" prefix, anything else is dropped.
fun normalize(phoneNumber: String): String {
    val sb = StringBuilder(phoneNumber.length)
    var c: Char
    var i = 0
    val l = phoneNumber.length
    while (i < l) {
        c = phoneNumber[i]
        // Only ASCII digits pass; other Unicode digits are dropped.
        if (('0' <= c && '9' >= c) || c == '#' || c == '*') sb.append(c)
        else if (c == '+') {
            // Example: "+39 06-123" becomes "003906123".
            sb.append("00")
        }
        i++
    }
    return sb.toString()
}
