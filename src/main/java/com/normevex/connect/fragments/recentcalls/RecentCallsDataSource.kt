/*
 * Supplies recent calls page by page to the Paging library. Each load asks OrchestraService for a
 * page and parses the JSON with Gson. It then runs one contact search per call and hands the page
 * to Paging only after every search has answered. Load outcomes are exposed through state and
 * transport failures through exception. Pages are numbered from 1: loadInitial fetches page 1 and
 * names 3 as the next key, and loadAfter moves the key on by one each time.
 */
package com.normevex.connect.fragments.recentcalls

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.google.gson.Gson
import com.normevex.connect.helpers.SearchContactHelper
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.models.Error
import com.normevex.connect.webservices.orchestra.models.RecentCalls
import com.normevex.connect.webservices.orchestra.utils.NetworkState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class RecentCallsDataSource(
    private val context: Context,
    private val contentResolver: ContentResolver,
    private val gson: Gson,
    private val service: OrchestraService
) : PageKeyedDataSource<Int, RecentCalls.Call>() {
    /**
     * Holds DONE, EMPTY or ERROR, whichever the last finished load set.
     */
    val state = MutableLiveData<NetworkState>()
    /**
     * Receives only the Throwable of transport failures. Error responses from the service set
     * ERROR without touching this.
     */
    val exception = MutableLiveData<Throwable>()

    /**
     * Each call in a page gets its own instance, and all instances of that page share the counter
     * array and the list. Whichever search answers last therefore sees the count reach the list
     * size.
     */
    private class ContactLookupCallback(
        private val call: RecentCalls.Call,
        private val counter: IntArray,
        private val list: ArrayList<RecentCalls.Call>,
        private val onAllFound: (calls: ArrayList<RecentCalls.Call>) -> Unit
    ) : SearchContactHelper.ContactListener {
        override fun onContactFound(contact: Contacts.Contact?) {
            // The one-element array works as a counter that every callback of the page can
            // increment.
            ++counter[0]
            call.contact = contact
            // fullName is overwritten only when a contact with a name is found. Otherwise the
            // value parsed from JSON stays.
            contact?.fullName?.let { call.fullName = it }

            // For a page of 20 calls, the twentieth answer, arriving in any order, brings the
            // count to 20 and delivers the list. If any search never calls back, onAllFound is
            // never called.
            if (counter[0] == list.size) {
                onAllFound(list)
            }
        }
    }

    /**
     * Fills in each call's contact in place, then calls onAllFound with the same list. An empty
     * list starts no search and so never calls onAllFound, which is why both loads check for data
     * first.
     */
    private fun attachContacts(
        list: ArrayList<RecentCalls.Call>,
        onAllFound: (calls: ArrayList<RecentCalls.Call>) -> Unit
    ) {
        val counter = intArrayOf(0)

        for (call in list) {
            // A fresh helper for each call, so every search has its own listener.
            val helper = SearchContactHelper(context, contentResolver, service, gson)
            helper.setListener(
                ContactLookupCallback(
                    call = call,
                    counter = counter,
                    list = list,
                    onAllFound = onAllFound
                )
            )
            helper.search(call.number)
        }
    }

    /**
     * Init data loading from server
     */
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, RecentCalls.Call>
    ) {
        // Requests page 1 at offset 0. Results arrive on the main thread; the contact lookups may
        // report on a worker thread, so their state is posted.
        service.doGetRecentCalls(1, 0, params.requestedLoadSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSubscriber<ResponseBody>(null) {
                override fun onSuccessResponse(json: String) {
                    val response = gson.fromJson(json, RecentCalls.Response::class.java)
                    // An empty first page reports EMPTY and never calls onResult.
                    if (response.data.isNotEmpty()) {
                        attachContacts(response.data) {
                            state.postValue(NetworkState.DONE)
                            // There is no previous key, since nothing loads backwards. The next
                            // key 3 means the first loadAfter requests page 3.
                            callback.onResult(it, null, 3)
                        }
                    } else
                        state.value = NetworkState.EMPTY
                }

                override fun onErrorResponse(response: Error.Response) {
                    state.value = NetworkState.ERROR
                }

                override fun onError(e: Throwable) {
                    state.value = NetworkState.ERROR
                    exception.value = e
                }
            })
    }

    /**
     * Left empty: pages are only appended, and loadInitial passes null as the previous key.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, RecentCalls.Call>
    ) {

    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, RecentCalls.Call>
    ) {
        val page = params.key
        val limit = params.requestedLoadSize
        // The offset comes from the page number: page 3 with a requested size of 20 gives (3 - 1)
        // * 20 = 40.
        val offset = (page - 1) * limit

        service.doGetRecentCalls(page, offset, limit)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResponseSubscriber<ResponseBody>(null) {
                override fun onSuccessResponse(json: String) {
                    val response = gson.fromJson(json, RecentCalls.Response::class.java)
                    // An empty page neither calls onResult nor sets a state, so appending just
                    // stops there.
                    if (response.data.isNotEmpty() && response.data.size > 0) {
                        attachContacts(response.data) {
                            state.postValue(NetworkState.DONE)
                            // The next key is the current page plus one, so page 3 is followed by
                            // page 4.
                            callback.onResult(it, page + 1)
                        }
                    }
                }

                override fun onErrorResponse(response: Error.Response) {
                    state.value = NetworkState.ERROR
                }

                override fun onError(e: Throwable) {
                    state.value = NetworkState.ERROR
                    exception.value = e
                }
            })
    }
}
