package com.normevex.connect.mainfragments.contacts.pbx;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.models.Contacts;

/**
 * Each call to create() builds a new PbxContactsDataSource that shares the same api and gson instances,
 * and hands it to sourceLiveData before returning it.
 */
public final class PbxContactsDataSourceFactory extends DataSource.Factory<Integer, Contacts.Contact> {
    private final MutableLiveData<PbxContactsDataSource> sourceLiveData;
    private final OrchestraService api;
    private final Gson gson;

    public PbxContactsDataSourceFactory(OrchestraService api, Gson gson) {
        this.api = api;
        this.gson = gson;
        this.sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<Integer, Contacts.Contact> create() {
        PbxContactsDataSource itemDataSource = new PbxContactsDataSource(api, gson);
        sourceLiveData.postValue(itemDataSource);
        return itemDataSource;
    }

    public MutableLiveData<PbxContactsDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
