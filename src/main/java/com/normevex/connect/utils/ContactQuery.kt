/*
 * Maps ContactsContract Data rows onto a Contacts.Contact. A caller queries CONTENT_URI with
 * PROJECTION and passes the cursor to fillContact, which walks it forward and sorts each row by
 * MIME type. Phone numbers go into one of four lists by their type, and single-valued fields are
 * overwritten by any later row of the same kind.
 */
package com.normevex.connect.utils

import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import com.normevex.connect.webservices.orchestra.models.Contacts

/**
 * Reads a device contact's data rows (names, phones, e-mails, organization, address, website and
 * note) into a [Contacts.Contact].
 */
object ContactQuery {

    /**
     * Data.CONTENT_URI holds the data rows of every contact, so the query has to be narrowed to
     * one contact. Otherwise fillContact merges the rows of several contacts into one.
     */
    val CONTENT_URI: Uri = Data.CONTENT_URI

    /**
     * Every typed column read in fillContact is an alias of one of these DATA columns. For
     * example, GIVEN_NAME is DATA2, CITY is DATA7 and COUNTRY is DATA10. Reading a column outside
     * this list would make getColumnIndexOrThrow throw.
     */
    val PROJECTION = arrayOf(
        Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4,
        Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10
    )

    /**
     * Fills the contact from every row of the cursor; numbers and e-mails are added once each.
     */
    fun fillContact(contact: Contacts.Contact, cursor: Cursor) {
        // moveToNext starts from the cursor's current position, so a fresh cursor is read from its
        // first row, while an already moved cursor is read only from the following row on.
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing
            // from the cursor, rather than returning -1.
            fun value(column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))
            // MIME types with no branch here, such as photos, fall through and are ignored,
            // because the when has no else.
            when (value(Data.MIMETYPE)) {
                // A later name row replaces both names, and a missing part becomes null.
                StructuredName.CONTENT_ITEM_TYPE -> {
                    contact.firstName = value(StructuredName.GIVEN_NAME)
                    contact.lastName = value(StructuredName.FAMILY_NAME)
                }
                // Rows without a number are skipped. TYPE is read as text and parsed, so a missing
                // or non-numeric type gives null and lands in the mobile list. For example, type 3
                // (TYPE_WORK) goes to officeNumbers, 1 (TYPE_HOME) to homeNumbers, and 2 (mobile)
                // or a custom type to mobileNumbers.
                Phone.CONTENT_ITEM_TYPE -> value(Phone.NUMBER)?.let { number ->
                    when (value(Phone.TYPE)?.toIntOrNull()) {
                        Phone.TYPE_WORK, Phone.TYPE_WORK_MOBILE, Phone.TYPE_COMPANY_MAIN ->
                            contact.officeNumbers = addOnce(contact.officeNumbers, number)
                        Phone.TYPE_FAX_WORK, Phone.TYPE_FAX_HOME, Phone.TYPE_OTHER_FAX ->
                            contact.faxNumbers = addOnce(contact.faxNumbers, number)
                        Phone.TYPE_HOME -> contact.homeNumbers = addOnce(contact.homeNumbers, number)
                        else -> contact.mobileNumbers = addOnce(contact.mobileNumbers, number)
                    }
                }
                // E-mail rows without an address are skipped, just as phone rows without a number
                // are.
                Email.CONTENT_ITEM_TYPE -> value(Email.ADDRESS)?.let { contact.addEmail(it) }
                Organization.CONTENT_ITEM_TYPE -> {
                    contact.companyName = value(Organization.COMPANY)
                    contact.companyRole = value(Organization.TITLE)
                }
                // Only these five postal fields are kept, and a second postal row overwrites the
                // first, including with null where it lacks a part. Website and note rows behave
                // the same way.
                StructuredPostal.CONTENT_ITEM_TYPE -> {
                    contact.address = value(StructuredPostal.STREET)
                    contact.city = value(StructuredPostal.CITY)
                    contact.postalCode = value(StructuredPostal.POSTCODE)
                    contact.state = value(StructuredPostal.REGION)
                    contact.country = value(StructuredPostal.COUNTRY)
                }
                Website.CONTENT_ITEM_TYPE -> contact.website = value(Website.URL)
                Note.CONTENT_ITEM_TYPE -> contact.notes = value(Note.NOTE)
            }
        }
    }

    /**
     * Creates the list on first use and returns it, so the caller has to assign the result back.
     * Duplicates are found by String.equals, so "301" and "3 01" are both kept.
     */
    private fun addOnce(list: ArrayList<String>?, number: String): ArrayList<String> =
        (list ?: ArrayList()).apply { if (!contains(number)) add(number) }
}
