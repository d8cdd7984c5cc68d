/*
 * Drives the contacts tab through ContactsPage, against the PBX phonebook or a DeviceContacts
 * address book depending on the boolean given to ContactsPage.open. Settings are written with
 * ContactsPage.setting before open, so they are already stored when the page opens. Searches run
 * asynchronously, so every check on the rows goes through waitForNames or waitFor rather than
 * reading the list once. Calls are checked through RemoteParty.call, whose index 0 is the first
 * call placed.
 */
package com.normevex.connect.mainfragments.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.ViewIds;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactsFragmentTest {

    @Before
    public void pbx() throws Exception {
        // Runs before every test, so even the tests that use device contacts log in after
        // PbxStandIn.start().
        PbxStandIn.start();
    }

    @Test
    public void pbxPhonebookIsListedAndSearched() {
        ContactsPage page = ContactsPage.open(false);
        // names() holds only the rows laid out on screen, so the test waits for at least three and
        // compares only the first three, in order.
        ContactsPage.waitFor(() -> page.names().size() >= 3);
        assertEquals(Arrays.asList("Bianchi Anna", "Conti Giulia", "Esposito Marco"), page.names().subList(0, 3));
        // Device.texts lists the row's texts in view order: the initial letter, the name, then one
        // more line.
        assertEquals(Arrays.asList("B", "Bianchi Anna", "Connect Example"), Device.texts(page.row("Bianchi Anna")));

        page.search("ross");
        page.waitForNames("Rossi Mario", "Rossini Giorgio");
        // Every word must match.
        page.search("ross gior");
        page.waitForNames("Rossini Giorgio");
    }

    @Test
    public void deviceContactsAreListedWithoutNullAndSearched() {
        DeviceContacts.install()
                .person("Giovanni", "Bruno").phone("+39 333 1110001", Phone.TYPE_MOBILE)
                .person("Alice", "Neri").email("alice@neri.example")
                .person("Bruna", "Sala").phone("02 1110003", Phone.TYPE_HOME);
        ContactsPage page = ContactsPage.open(true);
        // The rows come back sorted by display name although they were added in another order.
        page.waitForNames("Alice Neri", "Bruna Sala", "Giovanni Bruno");

        page.search("bru");
        // DeviceContacts matches the start of any word, so "bru" finds one contact by the given
        // name and another by the family name.
        page.waitForNames("Bruna Sala", "Giovanni Bruno");
        page.search("zeta");
        // The wording of the empty view tells which source was searched; the PBX test below
        // expects the other message.
        ContactsPage.waitFor(() -> page.emptyView().equals(Arrays.asList("No contacts", "There are no contacts on this device")));
    }

    @Test
    public void emptyAndErrorStatesOfThePhonebookShow() {
        ContactsPage page = ContactsPage.open(false);
        page.search("zeta");
        ContactsPage.waitFor(() -> page.emptyView().equals(Arrays.asList("No contacts", "The PBX phonebook is empty")));
        // The PBX refuses the filter a lone parenthesis makes.
        page.search(")");
        ContactsPage.waitFor(() -> page.emptyView().equals(Arrays.asList("Contacts unavailable",
                "The PBX phonebook could not be loaded. Pull down to try again.")));
        // A search that succeeds after the error hides the empty view again, which emptyView
        // reports as an empty list.
        page.search("verdi");
        page.waitForNames("Verdi Luca");
        assertTrue(page.emptyView().isEmpty());
    }

    @Test
    public void pullingDownReloadsTheList() throws Exception {
        DeviceContacts contacts = DeviceContacts.install().person("Alice", "Neri").email("alice@neri.example");
        ContactsPage page = ContactsPage.open(true);
        page.waitForNames("Alice Neri");

        // The builder is the same provider instance the page reads, so this contact is in the
        // address book at once but shows only after the pull reloads the list.
        contacts.person("Giovanni", "Bruno").phone("+39 333 1110001", Phone.TYPE_MOBILE);
        page.pullDown();
        page.waitForNames("Alice Neri", "Giovanni Bruno");
        // The refresh spinner must be stopped once the reload has finished.
        assertFalse(((SwipeRefreshLayout) page.view.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void phoneOnlyLeavesOutDeviceContactsWithoutANumber() {
        // With "phoneonly" the contact that has only an email must be left out.
        ContactsPage.setting(R.string.contacts_to_show_pref, "phoneonly");
        DeviceContacts.install()
                .person("Giovanni", "Bruno").phone("+39 333 1110001", Phone.TYPE_MOBILE)
                .person("Alice", "Neri").email("alice@neri.example");
        ContactsPage page = ContactsPage.open(true);
        page.waitForNames("Giovanni Bruno");
    }

    @Test
    public void phoneOnlyLeavesOutPbxContactsWithoutANumber() {
        ContactsPage.setting(R.string.contacts_to_show_pref, "phoneonly");
        ContactsPage page = ContactsPage.open(false);
        // Franco Moretti of Connect Example has no number.
        page.search("connect");
        page.waitForNames("Bianchi Anna", "Rossi Mario", "Verdi Luca");
    }

    @Test
    public void callButtonCallsTheOnlyNumberWithTheDialPrefix() {
        // The prefix "0" is put before extension 401, giving 0401 in the call URI.
        ContactsPage.setting(R.string.call_prefix_key, "0");
        ContactsPage.setting(R.string.enable_pbx_contacts_key, true);
        ContactsPage page = ContactsPage.open(false);
        page.search("verdi");
        page.waitForNames("Verdi Luca");

        // The row has a single number, so the call button dials it straight away, with no choice
        // dialog.
        page.row("Verdi Luca").findViewById(ViewIds.actionCall).performClick();
        Device.settle();
        assertEquals("sip:0401@connect.example", RemoteParty.call(Device.app(), 0).getRemoteUri());
    }

    @Test
    public void callButtonOffersTheNumbersOfADeviceContact() {
        DeviceContacts.install().person("Giovanni", "Bruno")
                .phone("+39 333 1110001", Phone.TYPE_MOBILE).phone("06 1110002", Phone.TYPE_WORK);
        ContactsPage page = ContactsPage.open(true);
        page.waitForNames("Giovanni Bruno");

        page.row("Giovanni Bruno").findViewById(ViewIds.actionCall).performClick();
        // With two numbers the call button opens a list dialog whose items keep the order the
        // numbers were added, so position 1 is the work number.
        ListView numbers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, numbers.getCount());
        assertEquals("06 1110002", numbers.getItemAtPosition(1));
        shadowOf(numbers).performItemClick(1);
        Device.settle();
        // The spaces of "06 1110002" are dropped, giving 061110002; no prefix is set in this test,
        // so nothing goes before it.
        assertEquals("sip:061110002@connect.example", RemoteParty.call(Device.app(), 0).getRemoteUri());
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletTheDetailShowsBesideTheList() {
        ContactsPage page = ContactsPage.open(false);
        page.search("verdi");
        page.waitForNames("Verdi Luca");
        page.row("Verdi Luca").performClick();
        Device.settle();
        assertEquals(Arrays.asList("V", "Luca Verdi", "Connect Example", "Developer", "401", "Office", "luca.verdi@connect.example"),
                Device.texts(page.view.findViewById(R.id.detail_container)));
        // No activity is started: the detail opens inside the same screen.
        assertNull(shadowOf(page.main).getNextStartedActivity());
    }
}
