package com.normevex.connect.mainfragments.contacts.local;

import android.database.Cursor;

import com.normevex.connect.webservices.orchestra.models.Contacts;

public final class ContactMapper {

    /**
     * projection must hold at least four names, read as id, lookup key, display name and photo
     * columns in that order.
     */
    public static Contacts.Contact fromCursor(Cursor itemCursor, String[] projection) {
        // Map the cursor row into a Contact; missing columns fall back to defaults
        Integer idColumn = itemCursor.getColumnIndex(projection[0]);
        // getColumnIndex returns -1 for an absent column. That becomes null, the read is skipped,
        // and 0L or "" is used instead.
        Integer idIndex = idColumn == -1 ? null : idColumn;
        long id = idIndex != null ? itemCursor.getLong(idIndex) : 0L;

        Integer lookupKeyColumn = itemCursor.getColumnIndex(projection[1]);
        Integer lookupKeyIndex = lookupKeyColumn == -1 ? null : lookupKeyColumn;
        String lookupKey = lookupKeyIndex != null ? itemCursor.getString(lookupKeyIndex) : "";

        Integer nameColumn = itemCursor.getColumnIndex(projection[2]);
        Integer nameIndex = nameColumn == -1 ? null : nameColumn;
        String name = nameIndex != null ? itemCursor.getString(nameIndex) : "";


        Integer imageColumn = itemCursor.getColumnIndex(projection[3]);
        Integer imageIndex = imageColumn == -1 ? null : imageColumn;
        String photo = imageIndex != null ? itemCursor.getString(imageIndex) : "";

        return new Contacts.Contact(name, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, lookupKey, id, photo);
    }
}
