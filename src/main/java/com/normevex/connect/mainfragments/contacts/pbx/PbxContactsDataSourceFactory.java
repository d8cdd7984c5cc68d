package com.normevex.connect.mainfragments.contacts.pbx;

import androidx.lifecycle.r;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.models.Contacts;

/**
 * Each call to a() builds a new PbxContactsDataSource that shares the same api and gson instances,
 * and hands it to sourceLiveData before returning it.
 */
public final class PbxContactsDataSourceFactory extends b.l.d_2.a_2<Integer, Contacts.Contact> {
    private final r<PbxContactsDataSource> sourceLiveData;
    private final OrchestraService api;
    private final Gson gson;

    public PbxContactsDataSourceFactory(OrchestraService api, Gson gson) {
        this.api = api;
        this.gson = gson;
        this.sourceLiveData = new r<>();
    }

    @Override
    public b.l.d_2<Integer, Contacts.Contact> a() {
        PbxContactsDataSource itemDataSource = new PbxContactsDataSource(api, gson);
        sourceLiveData.a(itemDataSource);
        return itemDataSource;
    }

    public final r<PbxContactsDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
