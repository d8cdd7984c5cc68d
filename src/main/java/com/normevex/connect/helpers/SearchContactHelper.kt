/*
 * Finds the first contact with a phone number containing a query and reports it, or null, to a
 * single listener. It can search the device address book, the Orchestra PBX directory, or both. A
 * private HandlerThread, started at construction, runs the lookups. A search of type ALL tries the
 * device first and falls back to the PBX when there is no match, no permission or no query. Device
 * results reach the listener on the worker thread, but PBX results arrive on the main thread.
 * Query and type live in fields that each search overwrites, and release must be the last call.
 */
package com.normevex.connect.helpers

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.ContactsContract
import android.text.TextUtils
import com.google.gson.Gson
import com.normevex.connect.utils.AndroidVersion
import com.normevex.connect.utils.AppUtils
import com.normevex.connect.webservices.orchestra.OrchestraService
import com.normevex.connect.webservices.orchestra.ResponseSubscriber
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.models.Contacts.Contact
import com.normevex.connect.webservices.orchestra.models.Error
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class SearchContactHelper(
        private val context: Context,
        private val contentResolver: ContentResolver,
        private val orchestraService: OrchestraService,
        private val gson: Gson
) {

    /**
     * Set once in init and used by every post and by release.
     */
    private var workerHandler: Handler? = null
    private var workerThread: HandlerThread? = null
    /**
     * Holds only the latest PBX subscription, so release can cancel it.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Tasks read this field when they run, not when they are posted. A new search before a queued
     * task runs therefore changes what that task looks for.
     */
    private var query: String = ""
    private var searchType: SearchType = SearchType.ALL

    /**
     * The ID column is chosen by Android version, and buildContact looks up the same name.
     */
    private val projection = arrayOf (
            contactIdColumn(),
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.LABEL,
            ContactsContract.PhoneLookup.TYPE,
            ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI)

    /**
     * onContactFound(null) means not found. A null listener drops all results silently.
     */
    private var listener: ContactListener? = null

    fun setListener(listener: ContactListener?) {
        this.listener = listener
    }

    //This runnable performs a remote search that returns the first result
    private val remoteSearchTask = object : Runnable {
        override fun run() {
            // Remote Search
            val call = orchestraService.doGetContacts(1, 0, 40, filter = buildSearchFilter(query))
            searchDisposable = call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResponseSubscriber<ResponseBody>(null) {
                        // Every failure path reports null, so each PBX search ends with exactly
                        // one callback.
                        override fun onErrorResponse(error: Error.Response) {
                            notifyNotFound()
                        }
                        override fun onSuccessResponse(response: String) {
                            val contactsResponse = gson.fromJson(response, Contacts.Response::class.java)
                            if (contactsResponse.data.isNotEmpty() && contactsResponse.data.size > 0) {
                                try {
                                    // first throws when no contact passes matchesFilter. The
                                    // server's results are checked again locally, and a list with
                                    // no local match counts as not found.
                                    val contact = contactsResponse.data.first { matchesFilter(it) }
                                    listener?.onContactFound(contact)
                                } catch (e: NoSuchElementException) {
                                    notifyNotFound()
                                }

                            } else {
                                notifyNotFound()
                            }
                        }
                        override fun onError(e: Throwable) {
                            notifyNotFound()
                        }
                    })
        }
    }

    //This runnable performs a local lookup that returns the first result
    private val localLookupTask = object : Runnable {
        override fun run() {
            // Local lookup
            val baseUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(query))
            // A null cursor is treated the same as no rows.
            val cursor = contentResolver.query(baseUri, projection, null, null, null)
            var found = false
            if (cursor != null) {
                // On an empty cursor, isAfterLast is true, so the loop body never runs.
                cursor.moveToFirst()
                // Each row becomes its own Contact with one number. The loop stops at the first
                // row that matches.
                while (!found && !cursor.isAfterLast) {
                    val contact = buildContact(cursor)
                    if (matchesFilter(contact)) {
                        found = true
                        listener?.onContactFound(contact)
                    }
                    cursor.moveToNext()
                }
                cursor.close()
            }
            // ALL falls back to the PBX, while LOCAL ends with null.
            if (!found) if (searchType == SearchType.ALL) {
                searchRemote()
            } else {
                notifyNotFound()
            }
        }
    }

    interface ContactListener {
        fun onContactFound(contact: Contact?)
    }

    /**
     * Each instance owns a running thread from construction until release.
     */
    init {
        startHandlerThread()
    }

    /**
     * A null query becomes empty, and trimming removes spaces and control characters, so " 123 "
     * becomes "123". Results arrive asynchronously through the listener.
     */
    fun search(query: String?, searchType: SearchType = SearchType.ALL) {
        this.query = query?.trim { it <= ' ' } ?: ""
        this.searchType = searchType
        when (searchType) {
            SearchType.ALL, SearchType.LOCAL -> searchDevice()
            SearchType.PBX -> searchRemote()
        }
    }

    /**
     * Pending tasks and a running PBX search are dropped and the thread quits; nothing restarts
     * it, so the helper is single-use after this.
     */
    fun release() {
        searchDisposable?.dispose()
        workerHandler!!.removeCallbacks(remoteSearchTask)
        workerHandler!!.removeCallbacks(localLookupTask)
        workerThread!!.quit()
    }

    /**
     * Reads one cursor row and skips any column that is absent. The ID and photo are read only
     * when the NUMBER column exists.
     */
    private fun buildContact (cursor: Cursor) : Contact {
        val contact = Contact()
        var index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
        if (index != -1) {
            contact.firstName = cursor.getString(index)
        }
        index = cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER)
        if (index != -1) {
            val number = cursor.getString(index)
            if(!contact.isPhoneContained(number)) {
                index = cursor.getColumnIndex(ContactsContract.PhoneLookup.TYPE)
                var type = 0
                if (index != -1) {
                    type = cursor.getInt(index)
                }
                // A missing TYPE column leaves 0, which is TYPE_CUSTOM and falls to the home list.
                when (type) {
                    // Mobile, car and main numbers go to the mobile list. Work types go to office,
                    // fax types go to fax, and everything else goes to home.
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_CAR,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MAIN -> {
                        if (contact.mobileNumbers == null) {
                            contact.mobileNumbers = ArrayList()
                        }
                        contact.mobileNumbers?.add(number)
                    }
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
                    ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER -> {
                        if (contact.officeNumbers == null) {
                            contact.officeNumbers = ArrayList()
                        }
                        contact.officeNumbers?.add(number)

                    }
                    ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK,
                    ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME,
                    ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> {
                        if (contact.faxNumbers == null) {
                            contact.faxNumbers = ArrayList()
                        }
                        contact.faxNumbers?.add(number)
                    }
                    else -> {
                        if (contact.homeNumbers == null) {
                            contact.homeNumbers = ArrayList()
                        }
                        contact.homeNumbers?.add(number)
                    }
                }
            }

            index = cursor.getColumnIndex(contactIdColumn())
            if (index != -1) {
                contact.androidContactID = cursor.getLong(index)
            }

            index = cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI)
            if (index != -1) {
                contact.localPhotoUri = cursor.getString(index)
            }
        }
        return contact
    }

    /**
     * For "123" this gives "((mobile=123 or facsimileTelephoneNumber=123 or telephoneNumber=123 or
     * homePhone=123))". Null, empty or "*" gives "sn=*".
     */
    private fun buildSearchFilter(filterValue : String?): String {
        val builder = StringBuilder()
        if(filterValue != null && filterValue.isNotEmpty() && "*" != filterValue) {
            builder.append("(")
            var filter = "(mobile=[SRC] or facsimileTelephoneNumber=[SRC] or telephoneNumber=[SRC] or homePhone=[SRC])"
            filter = filter.replace("[SRC]", filterValue, false)
            builder.append(filter)
            builder.append(")")
        } else {
            builder.append("sn=*")
        }
        return builder.toString()
    }

    /**
     * A blank query never matches, even when a number is present.
     */
    private fun matchesFilter(contact: Contact): Boolean {
        return !query.isBlank() && contact.isPhoneContained(query)
    }

    private fun hasQuery(): Boolean {
        return !TextUtils.isEmpty(query)
    }

    private fun contactIdColumn(): String {
        return if (AndroidVersion.isNougatOrLater()) ContactsContract.CommonDataKinds.Phone.CONTACT_ID else ContactsContract.CommonDataKinds.Phone._ID
    }

    private fun notifyNotFound() {
        listener?.onContactFound(null)
    }

    /**
     * The handler is bound to this thread's looper, so posted tasks run there one at a time in
     * posting order.
     */
    private fun startHandlerThread() {
        workerThread = HandlerThread("HandlerThread")
        workerThread!!.start()
        workerHandler = Handler(workerThread!!.looper)
    }

    private fun searchDevice() {
        // A device lookup needs the READ_CONTACTS permission and a non-empty query. Otherwise ALL
        // goes to the PBX and LOCAL reports null at once.
        if (AppUtils.hasPermission(context, Manifest.permission.READ_CONTACTS) && hasQuery()) {
            workerHandler!!.post(localLookupTask)
        } else if (searchType == SearchType.ALL) {
            searchRemote()
        } else {
            notifyNotFound()
        }
    }

    private fun searchRemote() {
        // With an empty query, null is reported right away on the calling thread without posting
        // anything.
        if (hasQuery()) {
            workerHandler!!.post(remoteSearchTask)
        } else {
            notifyNotFound()
        }
    }

    /**
     * The type string is not read by this helper.
     */
    enum class SearchType(val type: String) { ALL("all"), LOCAL("local"), PBX("pbx") }
}
