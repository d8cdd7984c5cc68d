/*
 * Builds the paged LiveData of recent calls from RecentCallsDataSourceFactory. It also exposes the
 * network state and errors of whichever data source is current. Pages are fetched on a five-thread
 * pool that is shut down in onCleared.
 */
package com.normevex.connect.fragments.recentcalls

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.Gson
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.models.RecentCalls
import com.normevex.connect.webservices.orchestra.utils.NetworkState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * ViewModel to provide the updated run time data to the
 * User Interface.
 */
class RecentCallsViewModel(context: Context, contentResolver: ContentResolver, gson: Gson,
                           orchestraApi: OrchestraService) : ViewModel() {
    val pagedList: LiveData<PagedList<RecentCalls.Call>>
    private val fetchExecutor: ExecutorService

    private val dataSourceFactory = RecentCallsDataSourceFactory(context, contentResolver,
            gson, orchestraApi)

    init {
        // Created before the builder below, which needs it as its fetch executor.
        fetchExecutor = Executors.newFixedThreadPool(5)
        // No placeholders, so the list holds only loaded items; the first load asks for about 20
        // calls and later pages for 10.
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(20)
                .setPageSize(10)
                .build()

        pagedList = LivePagedListBuilder(dataSourceFactory, config)
                .setFetchExecutor(fetchExecutor)
                .build()
    }

    /**
     * Each access builds a new switchMap, so observers should keep the instance they get. It
     * follows the factory's current source, so after an invalidation it reports the new source's
     * state.
     */
    val state: LiveData<NetworkState>
        get() = Transformations.switchMap(dataSourceFactory.sourceLiveData) { it.state }

    val exception: LiveData<Throwable>
        get() = Transformations.switchMap(dataSourceFactory.sourceLiveData) { it.exception }

    /**
     * Throws if no data source has been created yet. Otherwise, invalidating makes the paged list
     * request a fresh source from the factory and reload from the start.
     */
    fun invalidateDataSource() = dataSourceFactory.sourceLiveData.value!!.invalidate()

    override fun onCleared() {
        // Running fetches may finish, but the pool accepts no new ones.
        fetchExecutor.shutdown()
    }
}
