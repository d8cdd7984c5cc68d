/*
 * Holds SIP registration settings (identity, password, realm, host and a port that defaults to
 * 5060) and makes them Parcelable. isDefined requires the four strings to be non-blank but ignores
 * the port, and idString builds a sip: URI from the identity and realm. writeToParcel writes four
 * strings and then an int, and CREATOR reads them back in that order.
 */
package com.normevex.connect.webservices.orchestra.models.mapped

import android.os.Parcel
import android.os.Parcelable

data class SipAccount(
    var privateId: String? = "",
    var password: String? = "",
    var realm: String? = "",
    var host: String? = "",
    var port: Int = 5060
) : Parcelable {
    val isDefined: Boolean
        get() = !privateId.isNullOrBlank() && !password.isNullOrBlank() && !realm.isNullOrBlank() && !host.isNullOrBlank()

    /**
     * Nulls are not filtered out, so a null privateId yields "sip:null@" followed by the realm.
     */
    val idString
        get() = "sip:$privateId@$realm"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(privateId)
        dest.writeString(password)
        dest.writeString(realm)
        dest.writeString(host)
        dest.writeInt(port)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SipAccount> = object : Parcelable.Creator<SipAccount> {
            override fun createFromParcel(source: Parcel): SipAccount = SipAccount(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
            )
            override fun newArray(size: Int): Array<SipAccount?> = arrayOfNulls(size)
        }
    }
}
