/*
 * Holds the request keys, JSON field names and data models for a phonebook web-service call. Gson
 * fills Response and its Contact list from the keys in ResponseParams. Contact also carries a link
 * to a device contact and is made Parcelable by hand, so writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order. Getters on
 * Contact merge the phone lists, build a display name and pick an image source, and PhoneType ties
 * each kind of number to a label resource.
 */
package com.normevex.connect.webservices.orchestra.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.normevex.connect.utils.phone.normalize
import com.normevex.connect.webservices.orchestra.models.mapped.PhoneNumber
import it.telecomitalia.collaboration.R

object Contacts {

    /**
     * Query parameter names for the contact lookup request.
     */
    object RequestParams {
        const val type: String = "phonebooktype"
        const val filter: String = "filter"
    }

    /**
     * Fixed value sent under RequestParams.type.
     */
    object RequestValues {
        const val type: String = "4"
    }

    object ResponseParams {
        const val firstName: String = "givenName"
        const val lastName: String = "sn"
        const val avatar: String = "jpegPhoto"
        const val companyName: String = "o"
        const val companyRole: String = "title"
        const val address: String = "street"
        const val city: String = "l"
        const val postalCode: String = "postalCode"
        const val state: String = "st"
        const val country: String = "co"
        const val officeNumbers: String = "telephoneNumber"
        const val mobileNumbers: String = "mobile"
        const val faxNumbers: String = "facsimileTelephoneNumber"
        const val homeNumbers: String = "homePhone"
        const val email: String = "mail"
        const val notes: String = "description"
        const val website: String = "labeledURI"
    }

    /**
     * Parsed response body: the contact list plus counters whose key names come from
     * Base.ResponseParams.
     */
    data class Response(
        @SerializedName(Base.ResponseParams.data) internal val data: ArrayList<Contact>,
        @SerializedName(Base.ResponseParams.results) internal val results: Int,
        @SerializedName(Base.ResponseParams.success) internal val success: Boolean,
        @SerializedName(Base.ResponseParams.pages) internal val pages: Int
    )

    /**
     * The lint check is suppressed because CREATOR is declared by hand in the companion object.
     * Every field is nullable, so callers must handle null as well as the empty defaults.
     */
    @SuppressLint("ParcelCreator")
    data class Contact(
        @SerializedName(ResponseParams.firstName) var firstName: String? = "",
        @SerializedName(ResponseParams.lastName) var lastName: String? = "",
        @SerializedName(ResponseParams.avatar) var avatar: String? = "",
        @SerializedName(ResponseParams.companyName) var companyName: String? = "",
        @SerializedName(ResponseParams.companyRole) var companyRole: String? = "",
        @SerializedName(ResponseParams.address) var address: String? = "",
        @SerializedName(ResponseParams.city) var city: String? = "",
        @SerializedName(ResponseParams.postalCode) var postalCode: String? = "",
        @SerializedName(ResponseParams.state) var state: String? = "",
        @SerializedName(ResponseParams.country) var country: String? = "",
        @SerializedName(ResponseParams.officeNumbers) var officeNumbers: ArrayList<String>? = ArrayList(),
        @SerializedName(ResponseParams.mobileNumbers) var mobileNumbers: ArrayList<String>? = ArrayList(),
        @SerializedName(ResponseParams.faxNumbers) var faxNumbers: ArrayList<String>? = ArrayList(),
        @SerializedName(ResponseParams.homeNumbers) var homeNumbers: ArrayList<String>? = ArrayList(),
        @SerializedName(ResponseParams.email) var emails: ArrayList<String>? = ArrayList(),
        @SerializedName(ResponseParams.website) var website: String? = "",
        @SerializedName(ResponseParams.notes) var notes: String? = "",

        var androidContactLookupKey: String? = null,
        var androidContactID: Long = 0,

        /**
         * The URI of the photo in the local contacts manager.
         *
         * Sometimes the contact photo is saved in the local contact and not in the provider contact.
         * In this scenario `androidContactID` is >= 1 and `localPhotoUri` is valued:
         * the phone should use this value as a URI for displaying the photo in the UI.
         */
        var localPhotoUri: String? = null
    ) : Parcelable {


        // The write order here is the parcel format. Each list is written as a flag (1 present, 0
        // null), then its size, then its elements. For example, ["a","b"] writes 1, 2, "a", "b";
        // an empty list writes 1, 0; null writes only 0. This keeps null and empty distinct after
        // a round trip.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(avatar)
            parcel.writeString(companyName)
            parcel.writeString(companyRole)
            parcel.writeString(address)
            parcel.writeString(city)
            parcel.writeString(postalCode)
            parcel.writeString(state)
            parcel.writeString(country)
            if (officeNumbers != null) {
                parcel.writeInt(1)
                parcel.writeInt(officeNumbers!!.size)
                for (s in officeNumbers!!) {
                    parcel.writeString(s)
                }
            } else {
                parcel.writeInt(0)
            }
            if (mobileNumbers != null) {
                parcel.writeInt(1)
                parcel.writeInt(mobileNumbers!!.size)
                for (s in mobileNumbers!!) {
                    parcel.writeString(s)
                }
            } else {
                parcel.writeInt(0)
            }
            if (faxNumbers != null) {
                parcel.writeInt(1)
                parcel.writeInt(faxNumbers!!.size)
                for (s in faxNumbers!!) {
                    parcel.writeString(s)
                }
            } else {
                parcel.writeInt(0)
            }
            if (homeNumbers != null) {
                parcel.writeInt(1)
                parcel.writeInt(homeNumbers!!.size)
                for (s in homeNumbers!!) {
                    parcel.writeString(s)
                }
            } else {
                parcel.writeInt(0)
            }
            if (emails != null) {
                parcel.writeInt(1)
                parcel.writeInt(emails!!.size)
                for (s in emails!!) {
                    parcel.writeString(s)
                }
            } else {
                parcel.writeInt(0)
            }
            // These trailing fields must stay in this order, since createFromParcel reads them
            // back in the same sequence after the five lists.
            parcel.writeString(website)
            parcel.writeString(notes)
            parcel.writeString(androidContactLookupKey)
            parcel.writeLong(androidContactID)
            parcel.writeString(localPhotoUri)
        }

        // Returns 0 because no file descriptors are written into the parcel.
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Contact> {
                // The lists are built from readString, which returns String?. Casting them to
                // ArrayList<String>? is unchecked, so a null element written earlier comes back as
                // null inside the list.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Contact {
                    val firstName = parcel.readString()
                    val lastName = parcel.readString()
                    val avatar = parcel.readString()
                    val companyName = parcel.readString()
                    val companyRole = parcel.readString()
                    val address = parcel.readString()
                    val city = parcel.readString()
                    val postalCode = parcel.readString()
                    val state = parcel.readString()
                    val country = parcel.readString()
                    // Stays null when the flag is 0. Otherwise exactly the written number of
                    // strings is read, which keeps the parcel position aligned for the next list.
                    var officeNumbers: ArrayList<String?>? = null
                    if (parcel.readInt() != 0) {
                        officeNumbers = ArrayList()
                        val officeNumbersSize = parcel.readInt()
                        for (i in 0 until officeNumbersSize) {
                            officeNumbers.add(parcel.readString())
                        }
                    }
                    var mobileNumbers: ArrayList<String?>? = null
                    if (parcel.readInt() != 0) {
                        mobileNumbers = ArrayList()
                        val mobileNumbersSize = parcel.readInt()
                        for (i in 0 until mobileNumbersSize) {
                            mobileNumbers.add(parcel.readString())
                        }
                    }
                    var faxNumbers: ArrayList<String?>? = null
                    if (parcel.readInt() != 0) {
                        faxNumbers = ArrayList()
                        val faxNumbersSize = parcel.readInt()
                        for (i in 0 until faxNumbersSize) {
                            faxNumbers.add(parcel.readString())
                        }
                    }
                    var homeNumbers: ArrayList<String?>? = null
                    if (parcel.readInt() != 0) {
                        homeNumbers = ArrayList()
                        val homeNumbersSize = parcel.readInt()
                        for (i in 0 until homeNumbersSize) {
                            homeNumbers.add(parcel.readString())
                        }
                    }
                    var email: ArrayList<String?>? = null
                    if (parcel.readInt() != 0) {
                        email = ArrayList()
                        val emailSize = parcel.readInt()
                        for (i in 0 until emailSize) {
                            email.add(parcel.readString())
                        }
                    }
                    val website = parcel.readString()
                    val notes = parcel.readString()
                    val androidContactLookupKey = parcel.readString()
                    val androidContactID = parcel.readLong()
                    val localPhotoUri = parcel.readString()

                    // Arguments are passed by position, so they must follow the data class
                    // parameter order, not the parcel order, if either order changes.
                    return Contact(
                        firstName,
                        lastName,
                        avatar,
                        companyName,
                        companyRole,
                        address,
                        city,
                        postalCode,
                        state,
                        country,
                        officeNumbers as ArrayList<String>?,
                        mobileNumbers as ArrayList<String>?,
                        faxNumbers as ArrayList<String>?,
                        homeNumbers as ArrayList<String>?,
                        email as ArrayList<String>?,
                        website,
                        notes,
                        androidContactLookupKey,
                        androidContactID,
                        localPhotoUri
                    )
                }

                // Used by the framework to allocate typed arrays when unparceling collections of
                // contacts.
                override fun newArray(size: Int): Array<Contact?> {
                    return arrayOfNulls(size)
                }
            }
        }

        val allPhones: ArrayList<String>?
            get() {
            // Concatenates office, mobile, fax and home numbers in that order, skipping null
            // lists. Example: office ["1"], mobile null, home ["2"] gives ["1","2"].
            val list = ArrayList<String>()
            if (officeNumbers != null) list.addAll(officeNumbers!!)
            if (mobileNumbers != null) list.addAll(mobileNumbers!!)
            if (faxNumbers != null) list.addAll(faxNumbers!!)
            if (homeNumbers != null) list.addAll(homeNumbers!!)
            // An empty result becomes null, so callers test for null rather than for an empty
            // list.
            return if (list.size > 0) list else null
        }

        /**
         * Retrieves a list of all {@see PhoneNumber}
         */
        val allPhonesWithTypes: ArrayList<PhoneNumber>
            get() {
            // Unlike allPhones, this never returns null: with no numbers it returns an empty list.
            // It keeps the same office, mobile, fax, home order and tags each number with its
            // PhoneType.
            val list = ArrayList<PhoneNumber>()
            if (officeNumbers != null) officeNumbers?.forEach {
                list.add(
                    PhoneNumber(
                        it,
                        PhoneType.OFFICE
                    )
                )
            }
            if (mobileNumbers != null) mobileNumbers?.forEach {
                list.add(
                    PhoneNumber(
                        it,
                        PhoneType.MOBILE
                    )
                )
            }
            if (faxNumbers != null) faxNumbers?.forEach { list.add(PhoneNumber(it, PhoneType.FAX)) }
            if (homeNumbers != null) homeNumbers?.forEach {
                list.add(
                    PhoneNumber(
                        it,
                        PhoneType.HOME
                    )
                )
            }
            return list
        }

        /**
         * Add a new email only if it does not exists
         */
        fun addEmail(email: String) {
            // A null or empty list is replaced by a new list holding only this email.
            if (emails == null || emails!!.isEmpty()) {
                emails = ArrayList()
                emails!!.add(email)
            } else {
                // add only if not exists
                if (!emails!!.contains(email))
                    emails!!.add(email)
            }
        }

        val fullName: String
            get() {
            // Each part is trimmed, joined by one space, and the result trimmed again. Example:
            // firstName " Ann ", lastName null gives "Ann " and then "Ann". When both names are
            // null the result is "".
            val sb = StringBuilder()
            sb.append(firstName?.trim().orEmpty()).append(" ")
            sb.append(lastName?.trim().orEmpty())
            return sb.toString().trim()
        }

        val imageUri: String
            get() {
            // Priority order: a non-blank server avatar is returned as a base64 PNG data URI.
            // Otherwise localPhotoUri is used, but only when the contact is linked to a device
            // contact (androidContactID >= 1). If neither applies, the result is an empty string,
            // never null.
            return if (avatar!= null && !avatar!!.isBlank()) {
                "data:image/png;base64,$avatar"

            } else if (androidContactID >= 1
                && !localPhotoUri.isNullOrBlank()) {
                localPhotoUri!!
            } else {
                ""
            }
        }

        // True when the office, mobile or home list has at least one entry. A null list counts as
        // empty, and fax numbers are not checked here.
        fun hasPhoneNumbers(): Boolean {
            return officeNumbers?.isEmpty() == false
                    || mobileNumbers?.isEmpty() == false
                    || homeNumbers?.isEmpty() == false
        }

        // Both sides go through normalize before comparing, so numbers written in different forms
        // can still match. The result is false when allPhones is null, meaning no numbers at all.
        // This is a linear scan over every number.
        fun isPhoneContained(phone: String): Boolean =
            allPhones?.any {
                normalize(it) == normalize(phone)
            } ?: false
    }

    /**
     * Each kind of phone number carries the string resource used as its display label.
     */
    enum class PhoneType(
        @StringRes val labelId: Int
    ) {
        OFFICE(R.string.office),
        MOBILE(  R.string.mobile),
        FAX(     R.string.fax),
        HOME(    R.string.home)
    }
}
