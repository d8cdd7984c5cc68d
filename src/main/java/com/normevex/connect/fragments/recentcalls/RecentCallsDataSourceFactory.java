/*
 * Paging factory that builds a new RecentCallsDataSource each time the paging library asks for
 * one, passing along the context, content resolver, Gson and service it was given. Each new source
 * is also published through a LiveData, so observers can reach the newest source.
 */
package com.normevex.connect.fragments.recentcalls;

import android.content.ContentResolver;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.google.gson.Gson;
import com.normevex.connect.webservices.orchestra.OrchestraService;
import com.normevex.connect.webservices.orchestra.models.RecentCalls;

public final class RecentCallsDataSourceFactory extends DataSource.Factory<Integer, RecentCalls.Call> {

    private final Context context;
    private final ContentResolver contentResolver;
    private final Gson gson;
    private final OrchestraService orchestraApi;
    private final MutableLiveData<RecentCallsDataSource> sourceLiveData;

    public RecentCallsDataSourceFactory(Context context, ContentResolver contentResolver, Gson gson, OrchestraService orchestraApi) {
        this.context = context;
        this.contentResolver = contentResolver;
        this.gson = gson;
        this.orchestraApi = orchestraApi;
        // The LiveData starts empty and gets its first value only when create() is first called.
        sourceLiveData = new MutableLiveData<>();
    }

    // Creates a new data source and publishes it through the live data
    @Override
    public DataSource<Integer, RecentCalls.Call> create() {
        RecentCallsDataSource source = new RecentCallsDataSource(context, contentResolver, gson, orchestraApi);
        // postValue works from any thread, which matters because create() may run off the main
        // thread; the value is delivered later, so for a short time observers can still hold the
        // previous source.
        sourceLiveData.postValue(source);
        return source;
    }

    /***
     * Live data holding the most recently created data source
     */
    public final MutableLiveData<RecentCallsDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
