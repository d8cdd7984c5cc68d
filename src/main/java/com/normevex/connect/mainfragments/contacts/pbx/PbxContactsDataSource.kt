/*
 * Loads contacts page by page from the Orchestra service for a paging list. It turns a shared
 * search text into a query string and can drop contacts that have no phone numbers. Pages are
 * keyed by page number: the first load asks for page 1 at offset 0, and each later load works out
 * its offset from its key and hands on the next key. Responses are parsed with Gson on the main
 * thread, and each outcome is posted to a state LiveData, with thrown errors also posted to
 * exception.
 */
package com.normevex.connect.mainfragments.contacts.pbx

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.google.gson.Gson
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.models.Error
import com.normevex.connect.webservices.orchestra.utils.NetworkState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class PbxContactsDataSource(private val service: OrchestraService, private val gson: Gson) : PageKeyedDataSource<Int, Contacts.Contact>() {

    private val networkState = MutableLiveData<NetworkState>()
    val exception = MutableLiveData<Throwable>()

    companion object {
        // Kept in the companion, so one value is shared by every data source and read again by
        // buildFilter on each load. Setting it does not reload pages already shown.
        private var filter : String? = null
        fun setFilter(filter: String) {this.filter = filter}
        // Contacts without a number are left out of the pages while set.
        private var phoneOnly = false
        fun setPhoneOnly(phoneOnly: Boolean) {this.phoneOnly = phoneOnly}
    }

    /**
     * A blank text or "*" gives "sn=*". Otherwise each space-separated word must match one of six
     * attributes as a substring, and the words are joined with and: "ann lee" becomes "((sn=*ann*
     * or ... telephoneNumber=*ann*) and (sn=*lee* or ... telephoneNumber=*lee*))".
     */
    private fun buildFilter(): String {
        val builder = StringBuilder()
        if (filter.isNullOrBlank() || filter == "*") {
            builder.append("sn=*")
        } else {
            val trimmed = filter!!.trim()
            val parts = trimmed.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            builder.append("(")
            parts.filter { it.isNotEmpty() }.forEach {
                builder.append("(sn=*[SRC]* or givenName=*[SRC]* or o=*[SRC]* or mobile=*[SRC]* or facsimileTelephoneNumber=*[SRC]* or telephoneNumber=*[SRC]*) and ".replace("[SRC]", it))
            }
            // Removes the trailing " and " (five characters). The text is not blank here, so at
            // least one clause has been appended.
            builder.delete(builder.length - 5, builder.length)
            builder.append(")")
        }
        return builder.toString()
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Contacts.Contact>) {
        // The first page is page 1 at offset 0, and its size comes from the config's initial load
        // hint, not from the page size.
        service.doGetContacts(1, 0, params.requestedLoadSize, filter = buildFilter()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ResponseBody?>(null) {
            override fun onErrorResponse(response: Error.Response) {
                networkState.value = NetworkState.ERROR
            }

            override fun onSuccessResponse(response: String) {
                // Phone-only filtering happens after the fetch, so a page can hold fewer contacts
                // than were asked for, and a page with none left counts as empty.
                val contacts = withNumbers(gson.fromJson(response, Contacts.Response::class.java).data)
                if (contacts.isNotEmpty()) {
                    networkState.value = NetworkState.DONE
                    // key of the page that follows the initial load
                    callback.onResult(contacts, null, 3)
                } else {
                    // The callback is not called, so no list is delivered for this load.
                    networkState.value = NetworkState.EMPTY
                }
            }

            override fun onError(e: Throwable) {
                networkState.value = NetworkState.ERROR
                exception.value = e
            }
        })
    }

    private fun withNumbers(contacts: List<Contacts.Contact>) = if (phoneOnly) contacts.filter { it.hasPhoneNumbers() } else contacts

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Contacts.Contact>) {}
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Contacts.Contact>) {
        // The offset is (key - 1) times the page size: with pages of 20, key 3 asks from offset
        // 40, just past the 40 rows of the initial load.
        service.doGetContacts(params.key, (params.key-1) * params.requestedLoadSize, params.requestedLoadSize, filter = buildFilter()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ResponseBody?>(null) {
            override fun onErrorResponse(response: Error.Response) {
                networkState.value = NetworkState.ERROR
            }

            override fun onSuccessResponse(response: String) {
                val contactsResponse = gson.fromJson(response, Contacts.Response::class.java)
                if (contactsResponse.data.isNotEmpty()) {
                    if (contactsResponse.data.size > 0) {
                        networkState.value = NetworkState.DONE
                        // Emptiness is checked before phone-only filtering, so a page whose
                        // contacts all lack numbers still delivers an empty list and moves on to
                        // the next key. An empty response calls no callback and leaves the state
                        // unchanged.
                        callback.onResult(withNumbers(contactsResponse.data), params.key + 1)
                    }
                }
            }

            override fun onError(e: Throwable) {
                networkState.value = NetworkState.ERROR
                exception.value = e
            }
        })
    }

    val state: MutableLiveData<NetworkState> get() = networkState
}
