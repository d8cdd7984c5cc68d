/*
 * Supplies the DiffUtil item callback that the contacts paged adapter uses to decide which rows
 * changed.
 */
package com.normevex.connect.mainfragments.contacts

import androidx.recyclerview.widget.DiffUtil

import com.normevex.connect.webservices.orchestra.models.Contacts

object ContactDiffItemCallback {

    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Contacts.Contact>() {
        override fun areItemsTheSame(oldItem: Contacts.Contact, newItem: Contacts.Contact): Boolean = oldItem == newItem

        // A row is rebound only when full name, company or role differs.
        override fun areContentsTheSame(oldItem: Contacts.Contact, newItem: Contacts.Contact): Boolean {
            return oldItem.fullName == newItem.fullName
                    && oldItem.companyName == newItem.companyName
                    && oldItem.companyRole == newItem.companyRole
        }
    }

    fun getDiffCallback() = DIFF_CALLBACK
}
