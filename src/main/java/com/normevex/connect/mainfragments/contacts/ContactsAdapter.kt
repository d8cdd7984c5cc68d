/*
 * Shows paged contacts as rows, each bound by the inner view holder and diffed with
 * ContactDiffItemCallback. Taps on a row or on its call icon go to the optional selection
 * listener, and with no listener the taps do nothing.
 */
package com.normevex.connect.mainfragments.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.normevex.connect.ViewIds
import com.normevex.connect.utils.AvatarLoader
import com.normevex.connect.webservices.orchestra.models.Contacts

import it.telecomitalia.collaboration.R

class ContactsAdapter(private val listener: ContactSelectionListener?) : PagedListAdapter<Contacts.Contact, RecyclerView.ViewHolder>(ContactDiffItemCallback.getDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a position that is not loaded yet, and such a row is left
        // unbound.
        getItem(position)?.let {
            when (holder) {
                is ContactViewHolder -> holder.bind(it)
            }
        }
    }

    /**
     * There is only one row layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ContactViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
    )

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Both avatar views live inside the contactAvatar container, so they are looked up through
        // it.
        private val avatarText: TextView = view.findViewById<View>(ViewIds.contactAvatar).findViewById(R.id.text)
        private val avatarImage: SimpleDraweeView = view.findViewById<View>(ViewIds.contactAvatar).findViewById(R.id.image)
        private val contactName: TextView = view.findViewById(ViewIds.contactName)
        private val contactCompany: TextView = view.findViewById(ViewIds.contactCompany)
        private val actionCall: ImageView = view.findViewById(ViewIds.actionCall)

        fun bind(contact: Contacts.Contact) = with(itemView) {
            // The last name is bold and followed by the first name. A missing part becomes empty,
            // so a contact with only a first name shows a leading space.
            contactName.text = HtmlCompat.fromHtml("<b>" + contact.lastName.orEmpty() + "</b> " + contact.firstName.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            contactCompany.text = contact.companyName
            contactCompany.visibility = if (contact.companyName.isNullOrBlank()) View.GONE else View.VISIBLE
            AvatarLoader.showAvatar(context, contact.fullName, contact.allPhones, avatarImage, avatarText, contact.imageUri)
            // Listeners are reset on every bind, so a recycled row always reports the contact it
            // now shows.
            actionCall.setOnClickListener { listener?.onPhoneCallRequested(contact) }
            setOnClickListener { listener?.onContactSelected(contact) }
        }
    }
}
