/*
 * Downloads a fax in two requests and then asks the view to open it. downloadFax first requests a
 * URL for the fax id. Its success handler passes that URL to writeFaxPdf, which streams the file
 * into the downloads folder and calls openPdf. Both requests run on the io scheduler and deliver
 * results on the main thread. Each subscription is handed to setDisposable.
 */
package com.normevex.connect.mainfragments.faxes

import com.normevex.connect.activities.base.BasePresenter
import com.normevex.connect.utils.AppUtils
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.DownloadFax
import com.normevex.connect.webservices.orchestra.models.Error
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.telecomitalia.collaboration.R
import okhttp3.ResponseBody
import okio.Okio
import java.io.File

class FaxesPresenterImpl<V : FaxesView>(private val service: OrchestraService)
    : BasePresenter<V>(), FaxesPresenter<V> {

    override fun downloadFax(faxId: String?, index: Int?) {
        // A null or blank id returns before any request is made.
        if (faxId.isNullOrBlank()) return

        // the first parameter of doGetFaxUrl keeps its default value
        val sub = service.doGetFaxUrl(ids = faxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: ResponseSubscriber<DownloadFax.GetUrlResponse>(view) {
                    override fun onSuccess(response: DownloadFax.GetUrlResponse) {
                        response.data?.run {
                            // A null data field stops the chain here. A null index becomes 0 in
                            // the file name.
                            writeFaxPdf(this, index ?: 0)
                        }
                    }

                    // These overrides are empty, so such responses get no handling from this
                    // presenter.
                    override fun onSuccessResponse(response: String) {}
                    override fun onErrorResponse(response: Error.Response) {}
                })
        setDisposable(sub)
    }

    private fun writeFaxPdf(url: String, index: Int) {
        val sub = service.downloadFaxFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object: ResponseSubscriber<ResponseBody>(view) {
                    // Because of observeOn, this callback and its file write run on the main
                    // thread.
                    override fun onSuccess(body: ResponseBody) {
                        val downloadsFolder = AppUtils.getDownloadDirectory()
                        // The name comes from the pdf_name string with the index filled in. It
                        // falls back to "fax.pdf" when no view is attached.
                        val name = view?.formatString(R.string.pdf_name, index.toString()) ?: "fax.pdf"

                        val downloadedFile = File(downloadsFolder, name)
                        val sink = Okio.buffer(Okio.sink(downloadedFile))

                        // The finally block closes both the sink and the body even if writeAll
                        // throws. In that case the exception propagates and openPdf is never
                        // reached.
                        try {
                            sink.writeAll(body.source())
                        } finally {
                            sink.close()
                            body.close()
                        }

                        view?.openPdf(downloadedFile.absolutePath)
                    }

                    override fun onSuccessResponse(response: String) {}
                    override fun onErrorResponse(response: Error.Response) {}
                })
        setDisposable(sub)
    }
}
