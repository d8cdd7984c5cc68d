/*
 * Builds a paged LiveData list of faxes from FaxesDataSourceFactory, fetching pages on one
 * background thread. It also exposes the current data source's state and exception through
 * switchMap.
 */
package com.normevex.connect.mainfragments.faxes

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.Gson
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.models.Faxes
import com.normevex.connect.webservices.orchestra.utils.NetworkState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FaxesViewModel(service: OrchestraService, gson: Gson) : ViewModel() {

    val pagedList: LiveData<PagedList<Faxes.Fax>>
    private val executor: ExecutorService

    private val dataSourceFactory: FaxesDataSourceFactory = FaxesDataSourceFactory(service, gson)

    init {
        executor = Executors.newFixedThreadPool(1)

        // Pages hold 30 items, and the first load asks for 60, which is two pages. Placeholders
        // are off, so the list holds only loaded items.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(30)
                .setInitialLoadSizeHint(60)
                .build()

        pagedList = LivePagedListBuilder(dataSourceFactory, config)
                .setFetchExecutor(executor).build()
    }

    /**
     * Each read of this getter builds a new switchMap LiveData. Observers should read it once.
     */
    val state: LiveData<NetworkState>
        get() = Transformations.switchMap(dataSourceFactory.getSourceLiveData(),
                FaxesDataSource::state
        )

    fun retry() {
        // This throws if the factory has not yet published a data source. Invalidating makes the
        // paged list create a fresh source and reload.
        this.dataSourceFactory.getSourceLiveData().value!!.invalidate()
    }

    override fun onCleared() {
        executor.shutdown()
    }

    val exception: LiveData<Throwable>
        get() = Transformations.switchMap(dataSourceFactory.getSourceLiveData(),
                FaxesDataSource::exception
        )

}
