package com.normevex.connect.mainfragments.contacts.local;

import android.database.Cursor;

import com.normevex.connect.webservices.orchestra.models.Contacts;

public final class ContactMapper {

    /**
     * PROJECTION must hold at least four names, read as lookup key, name, number and photo columns
     * in that order.
     */
    public static final Contacts.Contact fromCursor(Cursor itemCursor, String[] PROJECTION) {
        // Map the cursor row into a Contact; missing columns fall back to defaults
        Integer idColumn = itemCursor.getColumnIndex(PROJECTION[0]);
        // getColumnIndex returns -1 for an absent column. That becomes null, the read is skipped,
        // and 0L or "" is used instead.
        Integer idIndex = idColumn == -1 ? null : idColumn;
        long lookupKey = idIndex != null ? itemCursor.getLong(idIndex) : 0L;

        Integer nameColumn = itemCursor.getColumnIndex(PROJECTION[1]);
        Integer nameIndex = nameColumn == -1 ? null : nameColumn;
        String name = nameIndex != null ? itemCursor.getString(nameIndex) : "";

        Integer numberColumn = itemCursor.getColumnIndex(PROJECTION[2]);
        Integer numberIndex = numberColumn == -1 ? null : numberColumn;
        String phone = numberIndex != null ? itemCursor.getString(numberIndex) : "";


        Integer imageColumn = itemCursor.getColumnIndex(PROJECTION[3]);
        Integer imageIndex = imageColumn == -1 ? null : imageColumn;
        String photo = imageIndex != null ? itemCursor.getString(imageIndex) : "";

        return new Contacts.Contact(phone, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, name, lookupKey, photo);
    }
}
