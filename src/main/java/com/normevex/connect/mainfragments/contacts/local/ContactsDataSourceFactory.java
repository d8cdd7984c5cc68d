package com.normevex.connect.mainfragments.contacts.local;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.webservices.orchestra.models.Contacts;

/**
 * Each call to create() builds a new LocalContactsDataSource from the same resolver, context and
 * preferences and hands it to sourceLiveData before returning it, so observers can reach each
 * instance created.
 */
public final class ContactsDataSourceFactory extends DataSource.Factory<Integer, Contacts.Contact> {
    private final MutableLiveData<LocalContactsDataSource> sourceLiveData;
    private final ContentResolver resolver;
    private final Context context;
    private final AppPreferences preferences;

    public ContactsDataSourceFactory(ContentResolver resolver, Context context, AppPreferences preferences) {
        this.resolver = resolver;
        this.context = context;
        this.preferences = preferences;
        this.sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<Integer, Contacts.Contact> create() {
        // A new source is created on every call; no instance is reused here.
        LocalContactsDataSource itemDataSource = new LocalContactsDataSource(resolver, context, preferences);
        sourceLiveData.postValue(itemDataSource);
        return itemDataSource;
    }

    public MutableLiveData<LocalContactsDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
