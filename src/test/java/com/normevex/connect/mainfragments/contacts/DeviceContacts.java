/*
 * Serves the address-book provider from an in-memory SQLite database. install registers one
 * instance under the contacts authority, the builder methods insert data rows into a single table,
 * and query maps each served URI path onto that table or onto one of two views built over it. The
 * contacts view folds the rows of one contact_id into one contact, and phone_lookup joins phone
 * rows to it for the photo. The builder state, contactId and displayName, is stamped on every
 * later row, so person must come before the rows that belong to it.
 */
package com.normevex.connect.mainfragments.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.normevex.connect.Device;

import org.robolectric.Robolectric;

/**
 * The device's address book, which Robolectric lacks: a contacts provider on
 * ContactsContract.AUTHORITY that keeps data rows in SQLite, as the system's does, and answers the
 * address-book URIs the app reads (contacts, contacts/filter, data, data/phones, phone_lookup).
 * Contacts are added one at a time: person(...) starts one, the other calls add rows to it.
 */
public final class DeviceContacts extends ContentProvider {
    private SQLiteDatabase db;
    /**
     * The id of the contact being built: 0 until the first person call, after which ids run 1, 2,
     * 3.
     */
    private long contactId;
    private String displayName;

    /** Registers the address book and grants the app READ_CONTACTS, as the user would. */
    public static DeviceContacts install() {
        shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric creates the provider, runs onCreate and registers it under the authority;
        // the instance is returned so rows can still be added after the page is open.
        return Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each install starts empty.
        db = SQLiteDatabase.create(null);
        // The data columns follow ContactsContract's data1 to data10 numbering, so the app's
        // column names resolve against this table.
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, lookup TEXT, display_name TEXT,"
                + " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT,"
                + " data8 TEXT, data9 TEXT, data10 TEXT)");
        // Per contact, photo_thumb_uri is the data1 of its photo row, has_phone_number is 1 once
        // any phone row exists and 0 otherwise, and every contact counts as visible.
        db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, lookup, display_name,"
                + " MAX(CASE WHEN mimetype = '" + Photo.CONTENT_ITEM_TYPE + "' THEN data1 END) AS photo_thumb_uri,"
                + " 1 AS in_visible_group, MAX(mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                + " FROM data GROUP BY contact_id, lookup, display_name");
        // Only phone rows are kept; number, type and label come from data1 to data3.
        db.execSQL("CREATE VIEW phone_lookup AS SELECT phone.contact_id, phone.display_name, phone.data1 AS number,"
                + " phone.data2 AS type, phone.data3 AS label, contacts.photo_thumb_uri FROM data phone"
                + " JOIN contacts ON contacts._id = phone.contact_id WHERE phone.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        return true;
    }

    /** Starts a contact with its structured name; its display name is "given family". */
    public DeviceContacts person(String given, String family) {
        contactId++;
        displayName = given + " " + family;
        // StructuredName rows keep the display name, the given name and the family name in data1
        // to data3.
        return row(StructuredName.CONTENT_ITEM_TYPE, displayName, given, family);
    }

    public DeviceContacts phone(String number, int type) {
        // The type is stored as text in data2, beside the number in data1; a phone added before
        // any person belongs to contact 0, with no display name.
        return row(Phone.CONTENT_ITEM_TYPE, number, String.valueOf(type));
    }

    /** The contact's photo, as the address book gives its thumbnail. */
    public DeviceContacts photo(String uri) {
        return row(Photo.CONTENT_ITEM_TYPE, uri);
    }

    public DeviceContacts email(String address) {
        return row(Email.CONTENT_ITEM_TYPE, address);
    }

    /** A data row of the current contact: its kind and its columns from data1 on. */
    public DeviceContacts row(String mimetype, String... data) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        // Each contact's lookup key is "lookup-" plus its id, shared by all its rows, so the view
        // groups them as one.
        values.put("lookup", "lookup-" + contactId);
        values.put("display_name", displayName);
        values.put("mimetype", mimetype);
        for (int i = 0; i < data.length; i++) {
            // The values fill data1, data2 and so on in order; columns past the given values stay
            // null.
            values.put("data" + (i + 1), data[i]);
        }
        // insertOrThrow makes a bad row fail the test at once instead of returning -1.
        db.insertOrThrow("data", null, values);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        String path = uri.getPath();
        if (path.startsWith("/contacts/filter/")) {
            // The system matches the start of any word of the name.
            query.setTables("contacts");
            // A space is put before the name and the term must follow a space, so "bru" matches a
            // name with a word that begins with "Bru" but not one with "bru" inside a word;
            // SQLite's LIKE ignores ASCII case.
            query.appendWhere("(' ' || display_name) LIKE ");
            // The term is quoted as a string literal, so a quote in it cannot end the SQL early.
            query.appendWhereEscapeString("% " + uri.getLastPathSegment() + "%");
        } else if (path.startsWith("/phone_lookup/")) {
            // The system compares numbers as dialled, whatever their spacing.
            query.setTables("phone_lookup");
            query.appendWhere("REPLACE(REPLACE(number, ' ', ''), '-', '') = ");
            // Both the stored number and the looked-up one lose their spaces and hyphens, so "+39
            // 333 1110001" matches "+393331110001".
            query.appendWhereEscapeString(uri.getLastPathSegment().replace(" ", "").replace("-", ""));
        } else if (path.equals("/contacts")) {
            query.setTables("contacts");
        } else if (path.equals("/data/phones")) {
            query.setTables("data");
            query.appendWhere("mimetype = ");
            query.appendWhereEscapeString(Phone.CONTENT_ITEM_TYPE);
        } else if (path.equals("/data")) {
            query.setTables("data");
        } else {
            // Any other URI fails loudly, so a new query path in the app shows up as a test error.
            throw new IllegalArgumentException("Not served: " + uri);
        }
        // The caller's projection, selection, arguments and sort order pass through unchanged, and
        // no grouping is added.
        return query.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only for the app; rows are added only through the builder methods.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
