/*
 * Holds the paged contact list and exposes its load state, its errors and its search settings to
 * the screen. The list is built from the data source factory and uses its own five-thread fetch
 * executor, which is shut down when the view model is cleared. State and errors follow whichever
 * data source the factory currently publishes.
 */
package com.normevex.connect.mainfragments.contacts.pbx

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.Gson
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.utils.NetworkState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PbxContactsViewModel(api: OrchestraService, gson: Gson) : ViewModel() {

    private val executor: ExecutorService = Executors.newFixedThreadPool(5)

    private val dataSourceFactory = PbxContactsDataSourceFactory(api, gson)

    /**
     * The initial hint is two pages (40 items), which matches the data source handing on key 3
     * after the first load.
     */
    val pagedList: LiveData<PagedList<Contacts.Contact>> = LivePagedListBuilder(dataSourceFactory,
            PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(ITEMS_PER_PAGE).setInitialLoadSizeHint(ITEMS_PER_PAGE * 2).build()
    ).setFetchExecutor(executor).build()

    /**
     * Writes the shared companion setting. Call refresh so the change reaches the loaded list.
     */
    fun setFilter(filter: String) = PbxContactsDataSource.setFilter(filter)

    fun setPhoneOnly(phoneOnly: Boolean) = PbxContactsDataSource.setPhoneOnly(phoneOnly)

    private val exception = Transformations.switchMap(dataSourceFactory.sourceLiveData, PbxContactsDataSource::exception)

    /**
     * One LiveData for the view model's life, so an observer removed from it stays removed.
     */
    fun getException(): LiveData<Throwable> = exception

    /**
     * Builds a new switchMap LiveData on every call, unlike getException.
     */
    fun getState(): LiveData<NetworkState> = Transformations.switchMap(dataSourceFactory.sourceLiveData, PbxContactsDataSource::state)

    fun refresh() {
        // Does nothing until the factory has published a source. Invalidating makes the paging
        // library create a fresh source and reload from the first page.
        dataSourceFactory.sourceLiveData.value?.invalidate()
    }

    override fun onCleared() {
        executor.shutdown()
    }

    companion object {
        private const val ITEMS_PER_PAGE = 20
    }
}
