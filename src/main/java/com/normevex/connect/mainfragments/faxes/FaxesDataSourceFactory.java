package com.normevex.connect.mainfragments.faxes;

import androidx.lifecycle.r;

import b.l.d_2;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.models.Faxes;

/**
 * Each call to a() builds a new FaxesDataSource that shares the same api and gson instances, and
 * hands it to sourceLiveData before returning it.
 */
public final class FaxesDataSourceFactory extends d_2.a_2<Integer, Faxes.Fax> {
    private final r<FaxesDataSource> sourceLiveData;
    private final OrchestraService api;
    private final Gson gson;

    public FaxesDataSourceFactory(OrchestraService api, Gson gson) {
        this.api = api;
        this.gson = gson;
        this.sourceLiveData = new r<>();
    }

    @Override
    public d_2<Integer, Faxes.Fax> a() {
        FaxesDataSource itemDataSource = new FaxesDataSource(api, gson);
        sourceLiveData.a(itemDataSource);
        return itemDataSource;
    }

    public final r<FaxesDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
