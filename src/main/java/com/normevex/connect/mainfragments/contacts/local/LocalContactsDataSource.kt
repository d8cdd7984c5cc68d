/*
 * Pages device contacts from the contacts provider for the local contacts list. Each page is one
 * provider query whose sort order carries LIMIT and OFFSET. The query is narrowed by a name filter
 * shared through the companion object and by the contacts-to-show preference. Pages load only
 * forward, keyed by page number, and each load posts a state that the view model exposes. Without
 * the READ_CONTACTS permission every page comes back empty.
 */
package com.normevex.connect.mainfragments.contacts.local

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.normevex.connect.helpers.AppPreferences
import com.normevex.connect.utils.AppUtils
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.utils.NetworkState

class LocalContactsDataSource(private val resolver: ContentResolver,
                              private val context: Context,
                              private val preferences: AppPreferences) : PageKeyedDataSource<Int, Contacts.Contact>() {

    /**
     * Set with postValue because loads run on the paging fetch executor, not the main thread.
     */
    val state = MutableLiveData<NetworkState>()

    private fun loadContacts(offset: Int, pageSize: Int): List<Contacts.Contact> {
        val contacts = ArrayList<Contacts.Contact>()
        if (AppUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            resolver.query(
                    buildUri(), PROJECTION,
                    buildSelection(), null,
                    ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " ASC LIMIT " + pageSize + " OFFSET " + offset)?.apply {
                // On an empty cursor, moveToFirst leaves it after the last row, so the loop adds
                // nothing.
                moveToFirst()
                while (!isAfterLast) {
                    contacts.add(ContactMapper.fromCursor(this, PROJECTION))
                    moveToNext()
                }
                close()
            }
        }
        return contacts
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Contacts.Contact>) {
        with(loadContacts(0, params.requestedLoadSize)) {
            if (isEmpty()) {
                state.postValue(NetworkState.EMPTY)
            } else {
                state.postValue(NetworkState.DONE)
                // Next key 3 fits the view model's config: the 40 initial rows cover pages 1 and 2
                // of 20 rows each, so loadAfter with key 3 starts at offset (3 - 1) * 20 = 40.
                callback.onResult(this, null, 3)
            }
        }
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Contacts.Contact>) {
        // Pages are only loaded forward
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Contacts.Contact>) {
        // Page key k starts at offset (k - 1) times the page size, so key 4 with size 20 reads
        // rows 60 to 79.
        with(loadContacts((params.key - 1) * params.requestedLoadSize, params.requestedLoadSize)) {
            state.postValue(NetworkState.DONE)
            callback.onResult(this, params.key + 1)
        }
    }

    private fun buildSelection(): String {
        // "phoneonly" also requires a phone number. Any other value, including the default "all",
        // keeps only visible contacts with a non-empty name.
        return if (preferences.getContactsToShow() == "phoneonly")
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + "<>'' AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1" + " AND " + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1"
        else
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + "<>'' AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1"
    }

    /**
     * A blank or null filter lists all contacts. Otherwise the encoded text is appended to the
     * filter URI.
     */
    private fun buildUri(): Uri = if (filter.isNullOrBlank()) contentUri else Uri.withAppendedPath(filterUri, Uri.encode(filter))

    companion object {

        // This field is shared by every instance, so a new filter affects the next query of any
        // data source. Calling refresh makes the list reload with it.
        private var filter: String? = null

        private val PROJECTION = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
        )

        private val contentUri = ContactsContract.Contacts.CONTENT_URI
        private val filterUri = ContactsContract.Contacts.CONTENT_FILTER_URI

        fun setFilter(filter: String?) {
            LocalContactsDataSource.filter = filter
        }
    }
}
