/*
 * Loads faxes page by page from the Orchestra service for a paging list, keyed by page number. The
 * first load asks for page 1 at offset 0 and hands on key 3. Each later load works out its offset
 * from its key and hands on the next key. Responses are parsed with Gson on the main thread, and
 * each outcome is posted to a state LiveData, with thrown errors also posted to exception.
 */
package com.normevex.connect.mainfragments.faxes

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.google.gson.Gson
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.Error
import com.normevex.connect.webservices.orchestra.models.Faxes
import com.normevex.connect.webservices.orchestra.utils.NetworkState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class FaxesDataSource(private val service: OrchestraService, private val gson: Gson) : PageKeyedDataSource<Int, Faxes.Fax>() {

    private val networkState = MutableLiveData<NetworkState>()
    val exception = MutableLiveData<Throwable>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Faxes.Fax>) {
        // No filter is sent, and the size asked for is the initial load hint of the paging config.
        service.doGetFaxes(1, 0, params.requestedLoadSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ResponseBody?>(null) {
            override fun onErrorResponse(response: Error.Response) {
                networkState.value = NetworkState.ERROR
            }

            override fun onSuccessResponse(response: String) {
                val faxesResponse = gson.fromJson(response, Faxes.Response::class.java)
                // An empty first page posts EMPTY and calls no callback, so no list is delivered
                // for this load.
                if (faxesResponse.data.isNotEmpty()) {
                    networkState.value = NetworkState.DONE
                    // key of the page that follows the initial load
                    callback.onResult(faxesResponse.data, null, 3)
                } else {
                    networkState.value = NetworkState.EMPTY
                }
            }

            override fun onError(e: Throwable) {
                networkState.value = NetworkState.ERROR
                exception.value = e
            }
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Faxes.Fax>) {}
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Faxes.Fax>) {
        // The offset is (key - 1) times the page size: key 3 with pages of 20 asks from offset 40.
        // This follows straight on from an initial load of two pages.
        service.doGetFaxes(params.key, (params.key-1) * params.requestedLoadSize, params.requestedLoadSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResponseSubscriber<ResponseBody?>(null) {
            override fun onErrorResponse(response: Error.Response) {
                networkState.value = NetworkState.ERROR
            }

            override fun onSuccessResponse(response: String) {
                val faxesResponse = gson.fromJson(response, Faxes.Response::class.java)
                // An empty response calls no callback and leaves the state unchanged.
                if (faxesResponse.data.isNotEmpty()) {
                    if (faxesResponse.data.size > 0) {
                        networkState.value = NetworkState.DONE
                        callback.onResult(faxesResponse.data, params.key + 1)
                    }
                }
            }

            override fun onError(e: Throwable) {
                networkState.value = NetworkState.ERROR
                exception.value = e
            }
        })
    }

    /**
     * Exposes the same object as networkState, and the view model follows it through switchMap.
     */
    val state: MutableLiveData<NetworkState> get() = networkState
}
