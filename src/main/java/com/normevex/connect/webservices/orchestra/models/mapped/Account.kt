/*
 * Holds login credentials for a server plus optional profile details, and carries them between
 * Android components as a Parcelable. isDefined checks only the three credential fields, while
 * fullName joins the name fields for display. writeToParcel and CREATOR work as a pair: one writes
 * all seven fields as strings, and the other rebuilds an Account by reading them back in the same
 * order.
 */
package com.normevex.connect.webservices.orchestra.models.mapped

import android.os.Parcel
import android.os.Parcelable

data class Account(
    internal var pbxUrl: String?,
    internal var username: String?,
    internal var password: String?,
    internal var firstName: String? = "",
    internal var lastName: String? = "",
    internal var email: String? = "",
    internal var avatar: String? = null
) : Parcelable {
    /**
     * Profile fields play no part here: a blank password gives false even when the URL and
     * username are set.
     */
    val isDefined: Boolean
        get() = !pbxUrl.isNullOrBlank() && !username.isNullOrBlank() && !password.isNullOrBlank()

    // First name, a space, then the trimmed last name; a missing or "null" name is left out
    val fullName
        get() = "${firstName.takeIf { !it.isNullOrBlank() && !it.equals("null") }.orEmpty()} ${lastName.takeIf { !it.isNullOrBlank() && !it.equals("null") }.orEmpty().trim()}".trim()

    /**
     * This write order must match the positional reads in createFromParcel, or the fields come
     * back swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pbxUrl)
        dest.writeString(username)
        dest.writeString(password)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(avatar)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {
            override fun createFromParcel(source: Parcel): Account = Account(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
        }
    }
}
