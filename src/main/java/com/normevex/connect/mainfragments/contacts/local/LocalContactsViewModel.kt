/*
 * Builds the paged local contacts list from ContactsDataSourceFactory on its own thread pool and
 * exposes it together with the load state. A changed filter takes effect when refresh invalidates
 * the current data source and the pager creates a new one.
 */
package com.normevex.connect.mainfragments.contacts.local

import android.content.ContentResolver
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.normevex.connect.helpers.AppPreferences
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.utils.NetworkState

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LocalContactsViewModel(resolver: ContentResolver,
                             context: Context,
                             private val preferences: AppPreferences) : ViewModel() {

    private val executor: ExecutorService = Executors.newFixedThreadPool(5)
    private val dataSourceFactory = ContactsDataSourceFactory(resolver, context, preferences)
    private var contactList: LiveData<PagedList<Contacts.Contact>>

    init {
        // Without placeholders, pages of 20 follow an initial load of 40, which matches the page
        // keys that LocalContactsDataSource computes.
        val config = PagedList.Config.Builder().run {
            setEnablePlaceholders(false)
            setPageSize(20)
            setInitialLoadSizeHint(40)
            build()
        }
        val builder = LivePagedListBuilder(dataSourceFactory, config).setFetchExecutor(executor)
        contactList = builder.build()
    }

    fun setFilter(filter: String?) = LocalContactsDataSource.setFilter(filter)

    fun getContacts(): LiveData<PagedList<Contacts.Contact>> = contactList

    /**
     * switchMap follows whichever data source sourceLiveData holds, so the state keeps tracking
     * after refresh replaces it.
     */
    fun getState(): LiveData<NetworkState> = Transformations.switchMap(dataSourceFactory.sourceLiveData, LocalContactsDataSource::state)

    fun refresh() {
        dataSourceFactory.sourceLiveData.value?.invalidate()
    }

    override fun onCleared() {
        // Stops the pool so its threads do not outlive the view model.
        executor.shutdown()
    }
}
