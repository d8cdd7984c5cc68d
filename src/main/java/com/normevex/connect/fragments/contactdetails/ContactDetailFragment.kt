/*
 * Shows one contact's details. The contact comes in as a parcelable argument and, when it has an
 * Android lookup key, is filled in further from the device contacts provider. Each section
 * (avatar, name, work, phones, emails, address, website, notes) is then bound and hidden when it
 * has nothing to show. onCreateView must run before onViewCreated, because it sets the contact
 * that bindContact reads. Taps on a number, address or website open a chooser dialog whose item
 * index picks the action. Phone actions also report analytics through analyticsManager and place
 * calls through callHelper.
 */
package com.normevex.connect.fragments.contactdetails

import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevex.connect.activities.base.BaseFragment
import com.normevex.connect.analytics.CompositeListener
import com.normevex.connect.analytics.events.AnalyticsEvent.CopyNumberEvent
import com.normevex.connect.analytics.events.AnalyticsEvent.MakeCallEvent
import com.normevex.connect.analytics.events.AnalyticsEvent.MakeGsmCallEvent
import com.normevex.connect.analytics.events.CallSource.ContactsSource
import com.normevex.connect.analytics.events.EntryPoint.ContactsEntry
import com.normevex.connect.helpers.CallHelper
import com.normevex.connect.utils.AppUtils
import com.normevex.connect.utils.AvatarLoader
import com.normevex.connect.utils.ContactQuery
import com.normevex.connect.webservices.orchestra.models.Contacts
import com.normevex.connect.webservices.orchestra.models.mapped.PhoneNumber
import it.telecomitalia.collaboration.R

class ContactDetailFragment : BaseFragment() {

    /**
     * Set in onCreateView from the "contact" argument and possibly merged with provider data
     * there; every binder and click handler reads it.
     */
    private var contact: Contacts.Contact? = null

    private lateinit var phonesAdapter: PhoneNumberAdapter
    private lateinit var emailsAdapter: StringListAdapter

    /**
     * These lateinit fields must be assigned from outside before first use, or reading them throws
     * UninitializedPropertyAccessException. analyticsManager and callHelper are read only from the
     * phone dialog, and contentResolver only when the contact has a lookup key.
     */
    lateinit var analyticsManager: CompositeListener
    lateinit var callHelper: CallHelper
    lateinit var contentResolver: ContentResolver

    /**
     * Each getter repeats the lookup on every read and throws through requireView() when there is
     * no view, so these work only between onCreateView and onDestroyView; the ?. used on them does
     * not change that.
     */
    private val contactDetailsAvatar get() = requireView().findViewById<View>(R.id.contactDetailsAvatar)
    private val contactDetailsName get() = requireView().findViewById<TextView>(R.id.contactDetailsName)
    private val workGroup get() = requireView().findViewById<View>(R.id.workGroup)
    private val workCompany get() = requireView().findViewById<TextView>(R.id.workCompany)
    private val workRole get() = requireView().findViewById<TextView>(R.id.workRole)
    private val phonesGroup get() = requireView().findViewById<View>(R.id.phonesGroup)
    private val phoneList get() = requireView().findViewById<RecyclerView>(R.id.phoneList)
    private val emailsGroup get() = requireView().findViewById<View>(R.id.emailsGroup)
    private val emailList get() = requireView().findViewById<RecyclerView>(R.id.emailList)
    private val placeGroup get() = requireView().findViewById<View>(R.id.placeGroup)
    private val place get() = requireView().findViewById<TextView>(R.id.place)
    private val websiteGroup get() = requireView().findViewById<View>(R.id.websiteGroup)
    private val website get() = requireView().findViewById<TextView>(R.id.website)
    private val notesGroup get() = requireView().findViewById<View>(R.id.notesGroup)
    private val notes get() = requireView().findViewById<TextView>(R.id.notes)

    companion object {

        // Stores the contact under "contact", the same key onCreateView reads back.
        fun newInstance(contact: Contacts.Contact): ContactDetailFragment {
            val fragment = ContactDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("contact", contact)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapters are built here and again for each recreated view (see onDestroyView), and
        // attached to the lists each time bindContact runs.
        phonesAdapter =
                PhoneNumberAdapter(ArrayList<PhoneNumber>(), ::onNumberClick)

        emailsAdapter =
                StringListAdapter(ArrayList<String>(), ::onEmailClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contact_detail, container, false)
        val args = arguments
        if (args != null) {
            contact = args.getParcelable("contact")
            if (contact == null) {
                activity?.finish()
            }
            val selectedContact = contact!!
            // With a lookup key, the provider's data rows for that contact are queried, sorted by
            // MIME type, and ContactQuery.fillContact merges them into the same object held in
            // contact, so every later binding sees the merged fields.
            val contactLookup = selectedContact.androidContactLookupKey
            if (contactLookup != null) {
                val cursor = contentResolver.query(
                    ContactQuery.CONTENT_URI,
                    ContactQuery.PROJECTION,
                    "${ContactsContract.Data.LOOKUP_KEY} = ?",
                    arrayOf(contactLookup),
                    ContactsContract.Data.MIMETYPE
                )

                cursor?.let {
                    ContactQuery.fillContact(selectedContact, it)
                }
                // query may return null, in which case nothing is merged and nothing is closed.
                cursor?.close()
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A recreated view fills new adapters, so no number or address is listed twice.
        phonesAdapter = PhoneNumberAdapter(ArrayList<PhoneNumber>(), ::onNumberClick)
        emailsAdapter = StringListAdapter(ArrayList<String>(), ::onEmailClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContact()
        setClickListeners()
    }

    /**
     * Runs from onViewCreated and does nothing when contact is null.
     */
    private fun bindContact() {
        contact?.apply {
            bindAvatar(this)
            bindName(fullName)
            setWorkInfo(companyName, companyRole)
            bindPhones(this)
            bindEmails(emails)
            bindPlace(this)
            bindWebsite(website)
            bindNotes(notes)
        }
    }

    private fun bindName(fullName: String?) {
        contactDetailsName?.text = fullName
    }

    /**
     * Builds a multi-line address and skips empty parts. For example, address "Via Roma 1",
     * postalCode "00100", city "Roma", state "-" and country "Italia" give "Via Roma 1\n00100
     * Roma\nItalia". The country is appended without the isEmptyValue check, so only a null
     * country becomes empty.
     */
    private fun formatAddress(contact: Contacts.Contact): String {
        return withNewline(contact.address) +
                formatPostalCity(contact) +
                withNewline(contact.state) +
                (contact.country ?: "")
    }

    /**
     * The postal code appears only together with a non-blank city. With a blank city the whole
     * line is dropped, even when a postal code is set.
     */
    private fun formatPostalCity(contact: Contacts.Contact): String {
        val postal = withTrailingSpace(contact.postalCode)

        return if (contact.city.isNullOrBlank()) {
            ""
        } else {
            withNewline(postal + contact.city!!)
        }
    }

    private fun withNewline(value: String?): String {
        return if (isEmptyValue(value)) "" else value + "\n"
    }

    private fun withTrailingSpace(value: String?): String {
        return if (isEmptyValue(value)) "" else "$value "
    }

    /**
     * Null, blank, "-" and the literal text "null" all count as absent.
     */
    private fun isEmptyValue(value: String?): Boolean {
        return value.isNullOrBlank() || value == "-" || value == "null"
    }

    private fun setWorkInfo(companyName: String?, companyRole: String?) {
        // The work group is only ever hidden here, never made visible again. When one field is
        // present, both texts are set, including a blank one.
        if (companyName.isNullOrBlank() && companyRole.isNullOrBlank()) {
            workGroup?.visibility =
                View.GONE
        } else {
            workCompany?.text = companyName
            workRole?.text = companyRole
        }
    }

    private fun bindAvatar(contact: Contacts.Contact) {
        // AvatarLoader gets the image and text children of the avatar container, plus the name,
        // phones and image URI, from which it draws the avatar.
        contactDetailsAvatar?.let {
            AvatarLoader.showAvatar(
                context,
                contact.fullName,
                contact.allPhones,
                it.findViewById(R.id.image),
                it.findViewById(R.id.text),
                contact.imageUri
            )
        }
    }

    private fun bindPhones(contact: Contacts.Contact) {
        // The current adapter is attached on each bind, and numbers are appended to it with
        // addItems.
        phoneList?.adapter = phonesAdapter
        phoneList?.layoutManager =
                LinearLayoutManager(activity)

        // hasPhoneNumbers decides visibility, while the list is filled from allPhonesWithTypes.
        if (contact.hasPhoneNumbers()) {
            phonesGroup?.visibility =
                View.VISIBLE

            phonesAdapter.addItems(contact.allPhonesWithTypes)
        } else {
            phonesGroup?.visibility =
                View.GONE
        }
    }

    private fun bindEmails(emails: ArrayList<String>?) {
        emailList?.adapter = emailsAdapter
        val emailsLayoutManager = LinearLayoutManager(activity)

        // Adds spacing of half the activity vertical margin between email rows.
        emailList?.addItemDecoration(
            ItemSpacingDecoration(
                resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin_half)
            )
        )

        emailList?.layoutManager = emailsLayoutManager
        if (emails.isNullOrEmpty()) {
            emailsGroup?.visibility =
                View.GONE
        } else {
            emailsGroup?.visibility =
                View.VISIBLE

            emailsAdapter.addItems(emails)
        }
    }

    private fun bindPlace(contact: Contacts.Contact) {
        // Visibility depends on the formatted text. A contact whose address fields are all null,
        // blank, "-" or "null" therefore hides the place section. Tapping the address passes that
        // same text to showMapsDialog.
        val address = formatAddress(contact)
        if (address.isBlank()) {
            placeGroup?.visibility =
                View.GONE
        } else {
            place?.text = address
            place?.setOnClickListener { showMapsDialog(address) }
            placeGroup?.visibility =
                View.VISIBLE
        }
    }

    private fun bindWebsite(url: String?) {
        if (isEmptyValue(url)) {
            websiteGroup?.visibility =
                View.GONE
        } else {
            // The URL is wrapped in an anchor and rendered as HTML so it shows as a link. Taps go
            // to showWebsiteDialog through setClickListeners.
            val htmlLink = "<a href=\"$url\">$url</a>"
            website?.text =
                HtmlCompat.fromHtml(htmlLink, HtmlCompat.FROM_HTML_MODE_LEGACY)
            websiteGroup?.visibility =
                View.VISIBLE
        }
    }

    private fun bindNotes(notesText: String?) {
        if (isEmptyValue(notesText)) {
            notesGroup?.visibility =
                View.GONE
        } else {
            notes.text = notesText
            notesGroup?.visibility =
                View.VISIBLE
        }
    }

    /**
     * Called after bindContact. The listeners are set even when their groups are hidden.
     */
    private fun setClickListeners() {
        website?.setOnClickListener { showWebsiteDialog() }
        notes?.setOnClickListener { copyNotes() }
    }

    // region Click handlers

    private fun showWebsiteDialog() {
        val items = arrayOf<CharSequence>(
            getString(R.string.copy_number),
            getString(R.string.open_url_in_browser)
        )
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(contact!!.website)
        // Index 0 copies the website; any other index opens it in the browser.
        builder.setItems(items) { _: DialogInterface?, which: Int ->
            when (which) {
                0 -> AppUtils.copyToClipboard(context!!, contact!!.website)
                1 -> AppUtils.openUrl(context, contact!!.website!!)
                else -> AppUtils.openUrl(context, contact!!.website!!)
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun copyNotes() {
        AppUtils.copyToClipboard(context!!, contact!!.notes)
        // A short toast confirms the copy.
        Toast.makeText(context, getString(R.string.notes_copied), Toast.LENGTH_SHORT)
            .show()
    }

    private fun showMapsDialog(place: String) {
        val items = arrayOf<CharSequence>(
            getString(R.string.copy_number),
            getString(R.string.open_maps)
        )
        // Newlines from formatAddress become commas for the maps query, so "Via Roma 1\n00100
        // Roma\nItalia" becomes "Via Roma 1,00100 Roma,Italia". The clipboard still receives the
        // multi-line text.
        val addressForUri = place.replace("\n", ",")
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle("")
        builder.setItems(items) { _: DialogInterface?, which: Int ->
            when (which) {
                0 -> AppUtils.copyToClipboard(context!!, place)
                1 -> AppUtils.openMaps(activity!!, addressForUri)
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun onEmailClick(email: String) {
        // Passes the tapped address to AppUtils.sendEmail, with empty strings for its two
        // remaining arguments.
        AppUtils.sendEmail(
            activity!!,
            email,
            "",
            ""
        )
    }

    private fun onNumberClick(number: String) {
        val items = arrayOf<CharSequence>(
            getString(R.string.copy_number),
            getString(R.string.call),
            getString(R.string.make_video_call),
            getString(R.string.call_with_gsm)
        )
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(number)
        // Indexes follow the items array: 0 copies, 1 calls, 2 is the video call and 3 is the GSM
        // dialer. For 1 and 2, analytics are recorded only when makeCall returns true, and the
        // flag passed to trackWithFlag is true only for the video call. Item 1 applies the dial
        // prefix first, while item 2 sends the number unchanged.
        builder.setItems(items) { _: DialogInterface?, which: Int ->
            when (which) {
                0 -> {
                    // The copy event is tracked before the clipboard write, with the contacts call
                    // source.
                    analyticsManager.track(CopyNumberEvent, ContactsSource.value)
                    AppUtils.copyToClipboard(context!!, number)
                }
                1 -> if (callHelper.makeCall(
                        activity,
                        callHelper.applyDialPrefix(number)
                    )
                ) {
                    analyticsManager.trackWithFlag(MakeCallEvent, ContactsEntry.value, false, false)
                }
                2 -> if (callHelper.makeCall(activity, number, true, false)) {
                    analyticsManager.trackWithFlag(MakeCallEvent, ContactsEntry.value, true, false)
                }
                3 -> {
                    val callGsm = Intent(Intent.ACTION_DIAL)
                    // ACTION_DIAL opens the system dialer prefilled with a tel: URI and does not
                    // place the call itself, so no call permission is needed. The GSM event is
                    // tracked before the dialer starts.
                    callGsm.data = Uri.parse("tel:$number")
                    analyticsManager.track(MakeGsmCallEvent)
                    startActivity(callGsm)
                }
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    // endregion

}
