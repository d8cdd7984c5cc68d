package com.normevex.connect.mainfragments.faxes;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.models.Faxes;

/**
 * Each call to create() builds a new FaxesDataSource that shares the same api and gson instances, and
 * hands it to sourceLiveData before returning it.
 */
public final class FaxesDataSourceFactory extends DataSource.Factory<Integer, Faxes.Fax> {
    private final MutableLiveData<FaxesDataSource> sourceLiveData;
    private final OrchestraService api;
    private final Gson gson;

    public FaxesDataSourceFactory(OrchestraService api, Gson gson) {
        this.api = api;
        this.gson = gson;
        this.sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<Integer, Faxes.Fax> create() {
        FaxesDataSource itemDataSource = new FaxesDataSource(api, gson);
        sourceLiveData.postValue(itemDataSource);
        return itemDataSource;
    }

    public final MutableLiveData<FaxesDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
