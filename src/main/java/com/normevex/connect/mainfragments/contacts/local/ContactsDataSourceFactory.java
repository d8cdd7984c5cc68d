package com.normevex.connect.mainfragments.contacts.local;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.r;

import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.webservices.orchestra.models.Contacts;

/**
 * Each call to a() builds a new LocalContactsDataSource from the same resolver, context and
 * preferences and hands it to sourceLiveData before returning it, so observers can reach each
 * instance created.
 */
public final class ContactsDataSourceFactory extends b.l.d_2.a_2<Integer, Contacts.Contact> {
    private final r<LocalContactsDataSource> sourceLiveData;
    private final ContentResolver resolver;
    private final Context context;
    private final AppPreferences contactHelper;

    public ContactsDataSourceFactory(ContentResolver resolver, Context context, AppPreferences pref) {
        this.resolver = resolver;
        this.context = context;
        this.contactHelper = pref;
        this.sourceLiveData = new r<>();
    }

    @Override
    public b.l.d_2<Integer, Contacts.Contact> a() {
        // A new source is created on every call; no instance is reused here.
        LocalContactsDataSource itemDataSource = new LocalContactsDataSource(resolver, context, contactHelper);
        sourceLiveData.a(itemDataSource);
        return itemDataSource;
    }

    public final r<LocalContactsDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
