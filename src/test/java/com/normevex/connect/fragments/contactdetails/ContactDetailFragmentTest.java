package com.normevex.connect.fragments.contactdetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.activities.ContactDetail;
import com.normevex.connect.mainfragments.contacts.ContactsPage;
import com.normevex.connect.mainfragments.contacts.DeviceContacts;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailFragmentTest {
    /**
     * The detail activity that the last open reached; the action tests read the intents it started
     * through its shadow.
     */
    private Activity detail;

    @Before
    public void pbx() throws Exception {
        PbxStandIn.start();
    }

    /** Opens the contacts page, finds the contact by the search and taps its row. */
    private View open(boolean deviceContacts, String search, String name) {
        // deviceContacts picks the address-book list instead of the PBX one; the search narrows
        // the rows so waitForNames can wait for the wanted one before it is tapped.
        ContactsPage page = ContactsPage.open(deviceContacts);
        page.search(search);
        page.waitForNames(name);
        page.row(name).performClick();
        // Fails the test at once if the tapped row started anything but the contact detail screen.
        detail = Device.next(page.main);
        assertEquals(ContactDetail.class, detail.getClass());
        // The container holds the detail fragment's view, so texts read from it follow the
        // fragment even after its view is rebuilt.
        return detail.findViewById(R.id.container);
    }

    /** Taps the view and returns the items of the dialog it opens. */
    private static ListView tap(View view) {
        view.performClick();
        // Draining the queue first lets the dialog opened by the click exist before the latest
        // dialog is taken.
        Device.settle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static void choose(ListView items, int index) {
        // Settling after the click lets the chosen action finish, so its clipboard entry, intent
        // or call is in place when the caller asserts.
        shadowOf(items).performItemClick(index);
        Device.settle();
    }

    private static View item(View screen, int list, int index) {
        return ((RecyclerView) screen.findViewById(list)).getChildAt(index);
    }

    private static String clipboard() {
        // Reads the text of the first item of the primary clip, which is what the last copy action
        // put there.
        return ((ClipboardManager) Device.app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aPbxContactShowsItsWorkNumbersEmailPlaceWebsiteAndNotesEachTimeItsViewIsBuilt() {
        View screen = open(false, "conti", "Conti Giulia");
        List<String> shown = Arrays.asList("C", "Giulia Conti", "Acme Forniture", "Buyer",
                "+39 02 5550101", "Office", "+39 02 5550102", "Fax", "g.conti@acme.example",
                "Via Roma 10\n20121 Milano\nMI\nItalia", "https://acme.example", "Orders on Mondays");
        // The list row reads "Conti Giulia", yet the detail shows the given name first, after the
        // letter "C"; each phone number is followed by its type label, and the postal address
        // spans four lines.
        assertEquals(shown, Device.texts(screen));

        // The view is dropped and built again while the fragment stays, as a pager does.
        FragmentManager fragments = ((FragmentActivity) detail).getSupportFragmentManager();
        Fragment fragment = fragments.getFragments().get(0);
        // Detaching destroys the fragment's view and attaching builds it again from the same
        // fragment; commitNow applies each step at once, so the second check reads the rebuilt
        // view and catches rows lost or added twice.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        Device.settle();
        assertEquals(shown, Device.texts(screen));
    }

    @Test
    public void aDeviceContactIsReadFromTheAddressBook() {
        // Phones are added with their types; the postal row gives the formatted address and, after
        // blank values, street, city, region, postcode and country in their own columns.
        DeviceContacts.install().person("Giovanni", "Bruno")
                .phone("06 1110002", Phone.TYPE_WORK).phone("+39 333 1110001", Phone.TYPE_MOBILE)
                .phone("06 1110009", Phone.TYPE_FAX_WORK).phone("06 1110008", Phone.TYPE_HOME)
                .email("gio@bruno.example").email("giovanni@home.example")
                .row(Organization.CONTENT_ITEM_TYPE, "Bruno Spa", null, null, "CEO")
                .row(StructuredPostal.CONTENT_ITEM_TYPE, "Via Po 1, Torino", null, null, "Via Po 1", null, null, "Torino", "TO", "10100", "Italia")
                .row(Website.CONTENT_ITEM_TYPE, "bruno.example")
                .row(Note.CONTENT_ITEM_TYPE, "Met in Rome");
        View screen = open(true, "gio", "Giovanni Bruno");

        // Phones keep their insertion order, labelled Office, Mobile, Fax and Home for work,
        // mobile, work fax and home; the address is rebuilt from its parts as street, postcode and
        // city, region, country, so "Via Po 1, Torino" is not shown.
        assertEquals(Arrays.asList("B", "Giovanni Bruno", "Bruno Spa", "CEO",
                "06 1110002", "Office", "+39 333 1110001", "Mobile", "06 1110009", "Fax", "06 1110008", "Home",
                "gio@bruno.example", "giovanni@home.example", "Via Po 1\n10100 Torino\nTO\nItalia", "bruno.example", "Met in Rome"),
                Device.texts(screen));
    }

    @Test
    public void aNumberIsCopiedDialledOnTheMobileNetworkOrCalledWithThePrefix() {
        // With call prefix "0", the audio call below turns "+39 02 5550101" into 0039025550101,
        // "+" as "00" and no spaces, and then prepends the prefix, giving 00039025550101.
        ContactsPage.setting(R.string.call_prefix_key, "0");
        ContactsPage.setting(R.string.enable_pbx_contacts_key, true);
        View screen = open(false, "conti", "Conti Giulia");
        View office = item(screen, R.id.phoneList, 0);

        ListView actions = tap(office);
        assertEquals(Arrays.asList("Copy", "Call", "Video call", "Call with the mobile network"), texts(actions));
        choose(actions, 0);
        assertEquals("+39 02 5550101", clipboard());

        // Each action reopens the menu with tap; index 3 hands the number, spaces included, to the
        // phone's own dialler as an ACTION_DIAL intent.
        choose(tap(office), 3);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+39 02 5550101", dial.getDataString());

        choose(tap(office), 1);
        // Copy and dial placed no SIP call, so the audio call is the first one recorded, at index
        // 0.
        assertEquals("sip:00039025550101@connect.example", RemoteParty.call(Device.app(), 0).getRemoteUri());
    }

    @Test
    public void aVideoCallGoesWithoutThePrefix() {
        ContactsPage.setting(R.string.call_prefix_key, "0");
        ContactsPage.setting(R.string.enable_pbx_contacts_key, true);
        View screen = open(false, "conti", "Conti Giulia");

        // Index 2 is the video call; its URI carries 0039025550101 without the "0" prefix, against
        // 00039025550101 for an audio call.
        choose(tap(item(screen, R.id.phoneList, 0)), 2);
        assertEquals("sip:0039025550101@connect.example", RemoteParty.call(Device.app(), 0).getRemoteUri());
        assertTrue(RemoteParty.call(Device.app(), 0).isVideo());
    }

    @Test
    public void eMailPlaceWebsiteAndNotesHaveTheirActions() {
        View screen = open(false, "conti", "Conti Giulia");

        item(screen, R.id.emailList, 0).performClick();
        // The started intent wraps the ACTION_SEND one in EXTRA_INTENT, and that inner intent
        // carries the address.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"g.conti@acme.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        ListView place = tap(screen.findViewById(R.id.place));
        assertEquals(Arrays.asList("Copy", "Open in maps"), texts(place));
        choose(place, 1);
        // The four address lines are joined with commas and URL-encoded into a geo query, so each
        // line break becomes "%2C" and each space "+".
        assertEquals("geo:0,0?q=Via+Roma+10%2C20121+Milano%2CMI%2CItalia", shadowOf(detail).getNextStartedActivity().getDataString());

        ListView website = tap(screen.findViewById(R.id.website));
        assertEquals(Arrays.asList("Copy", "Open in browser"), texts(website));
        choose(website, 1);
        assertEquals("https://acme.example", shadowOf(detail).getNextStartedActivity().getDataString());
        // A fresh menu is opened for the copy action at index 0.
        choose(tap(screen.findViewById(R.id.website)), 0);
        assertEquals("https://acme.example", clipboard());

        // Notes have no menu: a single tap copies them and shows a toast.
        screen.findViewById(R.id.notes).performClick();
        assertEquals("Orders on Mondays", clipboard());
        assertEquals("Notes copied", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> texts(ListView items) {
        // Takes each adapter item's toString, the label the menu shows, without drawing its rows;
        // an empty menu gives an empty list.
        String[] texts = new String[items.getCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.getItemAtPosition(i).toString();
        }
        return Arrays.asList(texts);
    }
}
