/*
 * Callbacks a contact list raises when a contact is picked or when a call to it is asked for.
 */
package com.normevex.connect.mainfragments.contacts;

import com.normevex.connect.webservices.orchestra.models.Contacts;

public interface ContactSelectionListener {
    void onContactSelected(Contacts.Contact contact);

    void onPhoneCallRequested(Contacts.Contact contact);
}
