package com.normevex.connect.fragments.recentcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.normevex.connect.Device;
import com.normevex.connect.ListRows;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;
import com.normevex.connect.activities.login.Login;
import com.normevex.connect.activities.recentcalldetails.RecentCallDetails;
import com.normevex.connect.mainfragments.contacts.DeviceContacts;
import com.normevex.connect.webservices.orchestra.models.RecentCalls;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.RemoteParty;
import net.gotev.sipservice.SipService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RecentCallsFragmentTest {

    @Before
    public void pbx() throws Exception {
        PbxStandIn.start();
    }

    @Test
    public void dialPadListsTheHistoryNewestFirstWithDirectionsAndContacts() {
        // Rows are newest first; row 0 is a number no contact matches, so the raw number stands as
        // its name.
        RecyclerView list = marioCalls(Sessions.logIn("mario.rossi@connect.example", "rossi2024"));

        assertEquals("+39 02 5550999", name(list, 0));
        // Each row's direction icon, incoming, outgoing or missed, is compared by drawable
        // resource id.
        assertEquals(R.drawable.ic_call_incoming, ListRows.icon(ListRows.row(list, 0), ViewIds.callTypeImage));
        assertEquals("Giulia Conti", name(list, 1));
        assertEquals(R.drawable.ic_call_outgoing, ListRows.icon(ListRows.row(list, 1), ViewIds.callTypeImage));
        assertEquals("Roberto Marino", name(list, 2));
        assertEquals(R.drawable.ic_call_missed, ListRows.icon(ListRows.row(list, 2), ViewIds.callTypeImage));
        // Row 5 shows the letter, the name and the call date as day, month and year.
        assertEquals(Arrays.asList("E", "Marco Esposito", "22/05/2024"), Device.texts(ListRows.row(list, 5)));
        assertEquals("Luca Verdi", name(list, 7));
        assertEquals(R.drawable.ic_call_outgoing, ListRows.icon(ListRows.row(list, 7), ViewIds.callTypeImage));
        // The PBX phonebook knows Giulia Conti's number.
        assertEquals("Giulia Conti", ((RecentCalls.Call) ListRows.row(list, 1).getTag()).getContact().getFullName());
    }

    @Test
    public void deviceContactsNameTheirCallsAndGiveTheirPhotos() {
        // The photo URI given to the device contact; the row built for its calls must carry it
        // back in its contact.
        String photo = "content://com.android.contacts/contacts/1/photo";
        // The work number "201" is expected to name two of the calls, and each mobile number one.
        DeviceContacts.install().person("Mario", "ufficio").phone("201", Phone.TYPE_WORK).photo(photo)
                .person("Elena", "R.").phone("+39 051 5550808", Phone.TYPE_MOBILE)
                .person("Chiara", "G.").phone("+39 011 5550505", Phone.TYPE_MOBILE);
        Login login = Sessions.submit("anna.bianchi@connect.example", "bianchi2024");
        // This login opens a list of extensions to pick from; the wait ends once that AlertDialog
        // has its list, and item 0 is picked.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView extensions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(extensions).performItemClick(0);
        Device.settle();
        // The main screen is the activity the login started; its list must reach four rows.
        RecyclerView list = ListRows.await(Device.next(login).findViewById(R.id.recentCallsList), 4);

        // Device contacts name all four calls, and both calls with "201" read "Mario ufficio".
        assertEquals(Arrays.asList("Chiara G.", "Elena R.", "Mario ufficio", "Mario ufficio"),
                Arrays.asList(name(list, 0), name(list, 1), name(list, 2), name(list, 3)));
        assertEquals(photo, ((RecentCalls.Call) ListRows.row(list, 2).getTag()).getContact().getImageUri());
        // On the row whose contact has a photo, R.id.text is GONE.
        assertEquals(View.GONE, ListRows.row(list, 2).findViewById(R.id.text).getVisibility());
    }

    @Test
    public void userWithoutCallsSeesTheEmptyState() {
        Activity main = Sessions.logIn("luca.verdi@connect.example", "verdi2024");
        // The empty view sits inside the placeholder and turns visible once the history comes back
        // with no calls.
        View empty = main.findViewById(R.id.recents_list_placeholder).findViewById(R.id.empty);
        Device.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No recent calls", "Your calls will show here"), Device.texts(empty));
    }

    @Test
    public void anUnreachablePbxShowsTheErrorStateUntilAPullReloads() {
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        marioCalls(main);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        View empty = main.findViewById(R.id.recents_list_placeholder).findViewById(R.id.empty);

        // Pointing the session's NG address at a host that cannot be reached makes the next pull
        // fail.
        Device.session().setNgUrl("unreachable.connect.test");
        ListRows.pull(swipe);
        Device.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The failure shows the error texts in the same empty view, and the refresh spinner is
        // stopped rather than left running.
        assertEquals(Arrays.asList("Call history unavailable", "The call history could not be loaded. Pull down to try again."),
                Device.texts(empty));
        assertFalse(swipe.isRefreshing());

        Device.session().setNgUrl(PbxStandIn.HOST);
        ListRows.pull(swipe);
        marioCalls(main);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void callingOneBackDialsItsNumber() {
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        RecyclerView list = marioCalls(main);

        // Row 1 is the outgoing call to "+39 02 5550101"; with no call prefix set, its call-back
        // URI holds 0039025550101, "+" as "00" and no spaces.
        ListRows.row(list, 1).findViewById(ViewIds.actionCall).performClick();
        Device.settle();

        SipService.SipCall call = RemoteParty.call(main, 0);
        assertEquals("sip:0039025550101@connect.example", call.getRemoteUri());
        assertFalse(call.isVideo());
        // EARLY means the audio call was placed and has not been answered yet.
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_EARLY, call.getState());
    }

    @Test
    public void copyAndModifyHandTheNumberOn() {
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        View row = ListRows.row(marioCalls(main), 1);

        // A tap on the row opens its action group with the copy, modify, call and details buttons
        // used here.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.actionsGroup).getVisibility());
        row.findViewById(ViewIds.actionCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+39 02 5550101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Number copied", ShadowToast.getTextOfLatestToast());

        // Modify puts the number into the dial pad's field and shows the keypad.
        row.findViewById(ViewIds.actionModify).performClick();
        Device.settle();
        assertEquals("+39 02 5550101", ((TextView) main.findViewById(R.id.numberToCall)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.keypadContainer).getVisibility());
    }

    @Test
    public void detailsShowTheCallAndCallItBackWithVideo() {
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        View row = ListRows.row(marioCalls(main), 5);

        row.performClick();
        // Details on row 5, an incoming call, opens RecentCallDetails for it.
        row.findViewById(ViewIds.actionDetails).performClick();
        Activity details = Device.next(main);

        assertEquals(RecentCallDetails.class, details.getClass());
        String shown = Device.texts(details.getWindow().getDecorView()).toString();
        // The pattern fixes name, number, direction, date, minutes and duration but leaves the
        // weekday word and the two-digit hour open.
        assertTrue(shown, shown.matches(".*Marco Esposito, \\+39 081 5550404, Incoming call, \\w+ 22 May 2024, \\d\\d:05, 1 min 36 sec, .*"));
        // Its video call dials "+39 081 5550404" as 00390815550404, with no prefix.
        details.findViewById(ViewIds.actionVideoCall).performClick();
        Device.settle();
        SipService.SipCall call = RemoteParty.call(main, 0);
        assertEquals("sip:00390815550404@connect.example", call.getRemoteUri());
        assertTrue(call.isVideo());
    }

    @Test
    public void theDialPadKeepsOneListWhenItsPageIsRebuilt() {
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        marioCalls(main);
        // To the faxes page, which drops the dial pad's page, and back (a tab scrolls there
        // smoothly, a scroll Robolectric does not draw to its end).
        ViewPager pager = main.findViewById(ViewIds.viewpager);
        // Page 3 is the faxes page; without a smooth scroll the pager moves at once, the dial
        // pad's page view is dropped and the placeholder is gone.
        pager.setCurrentItem(3, false);
        Device.settle();
        assertNull(main.findViewById(R.id.recents_list_placeholder));
        pager.setCurrentItem(1, false);
        Device.settle();

        // Rebuilding the page must leave exactly one list in the placeholder, and the twelve calls
        // must be back in it.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.recents_list_placeholder)).getChildCount());
        marioCalls(main);
    }

    @Test
    public void leavingTheMainScreenEndsTheWorkerThreadsOfItsLists() {
        // Threads alive before login are remembered, so only those started afterwards count.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        marioCalls(main);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in the order the system would use when the main
        // screen is left.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);

        // Threads named "pool-" come from executors built with the default thread factory; the
        // wait ends once every such thread started during the test has ended.
        Device.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("pool-") && !before.contains(thread)));
    }

    /** Mario's twelve calls, as the dial pad page lists them. */
    private static RecyclerView marioCalls(Activity main) {
        // Waits until the list has twelve rows and returns it.
        return ListRows.await(main.findViewById(R.id.recentCallsList), 12);
    }

    private static String name(RecyclerView list, int position) {
        // Reads the name-or-number text of the row at the given position.
        return ((TextView) ListRows.row(list, position).findViewById(ViewIds.callNameOrNumber)).getText().toString();
    }
}
