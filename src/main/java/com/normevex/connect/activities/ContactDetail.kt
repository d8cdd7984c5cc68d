/*
 * Screen that shows one Contact by hosting ContactDetailFragment, with the contact passed as a
 * parcelable extra under the "contact" key. The companion start method writes that key and
 * onCreate reads it back, so the two must stay in sync.
 */
package com.normevex.connect.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.normevex.connect.activities.base.BaseActivity
import com.normevex.connect.fragments.contactdetails.ContactDetailFragment
import com.normevex.connect.webservices.orchestra.models.Contacts.Contact

import it.telecomitalia.collaboration.R

import timber.log.Timber

class ContactDetail : BaseActivity() {

    private val toolbar get() = findViewById<View>(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_detail)

        // View.findViewById checks the view itself first, so this returns the toolbar view when
        // its own id matches, or else a nested child with that id.
        val supportToolbar = toolbar.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(supportToolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }

        if (intent == null) {
            Timber.w("null intent, exiting...")
            finish()
            return
        }

        // getParcelableExtra returns null when the key is absent, and that value is passed to the
        // fragment as it is.
        val contact = intent.getParcelableExtra<Contact>("contact")
        val fragment = ContactDetailFragment.newInstance(contact)
        supportFragmentManager.beginTransaction().apply {
            replace(com.google.android.material.R.id.container, fragment)
        }.commit()
    }

    companion object {

        fun start(context: Context, contact: Contact) {
            with(Intent(context, ContactDetail::class.java)) {
                // NEW_TASK allows this to be started from a context that is not an activity, such
                // as a service.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("contact", contact)
                context.startActivity(this)
            }
        }
    }
}
