/*
 * Opens the faxes tab for a logged-in user and checks the list, the opening of a fax's PDF, the
 * permission request, and the empty and error states. faxesPage logs in and selects the fax tab;
 * marioFaxes then waits until the list holds three rows, which every test on the first user needs
 * before it touches a row. The rows are read through ListRows in list order, newest first: index 0
 * is the failed sent fax, 1 a sent one and 2 the received one, and the other tests pick rows by
 * these positions.
 */
package com.normevex.connect.mainfragments.faxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevex.connect.Device;
import com.normevex.connect.ListRows;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;

import it.telecomitalia.collaboration.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FaxesFragmentTest {

    @Before
    public void pbx() throws Exception {
        PbxStandIn.start();
        // On a device the public Download folder lies in the external storage, where the file
        // provider's paths look for it; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @Test
    public void faxesPageListsBothDirectionsNewestFirst() {
        RecyclerView list = marioFaxes(faxesPage("mario.rossi@connect.example", "rossi2024"));

        // Each row's first two texts are the number and the direction, and the icon tells a failed
        // send (error icon) from a completed one.
        assertEquals(Arrays.asList("+39 06 5550777", "Sent"), Device.texts(ListRows.row(list, 0)).subList(0, 2));
        assertEquals(R.drawable.ic_error, ListRows.icon(ListRows.row(list, 0), ViewIds.faxDirectionImage));
        assertEquals(Arrays.asList("+39 011 5550506", "Sent"), Device.texts(ListRows.row(list, 1)).subList(0, 2));
        assertEquals(R.drawable.ic_call_outgoing, ListRows.icon(ListRows.row(list, 1), ViewIds.faxDirectionImage));
        assertEquals(Arrays.asList("+39 02 5550102", "Received"), Device.texts(ListRows.row(list, 2)).subList(0, 2));
        assertEquals(R.drawable.ic_call_incoming, ListRows.icon(ListRows.row(list, 2), ViewIds.faxDirectionImage));
        // The third text starts with the day in day/month/year form, followed by a line break
        // before the rest.
        assertTrue(Device.texts(ListRows.row(list, 2)).get(2).startsWith("20/05/2024\n"));
    }

    @Test
    public void aFaxOpensItsPdfSavedInDownloadsInAViewer() throws Exception {
        Activity main = faxesPage("mario.rossi@connect.example", "rossi2024");
        RecyclerView list = marioFaxes(main);
        // The permission is granted before the click, so the download runs instead of a permission
        // request.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ListRows.row(list, 2).performClick();
        // Peeking leaves the intent in place, so getNextStartedActivity below still returns it.
        Device.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI names the file provider's download path and the same file name that is saved in
        // Downloads.
        assertEquals(Uri.parse("content://it.telecomitalia.collaboration.provider/download/fax_1716194700.pdf"), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] saved = Files.readAllBytes(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fax_1716194700.pdf").toPath());
        // ISO-8859-1 maps each byte to one character, so the PDF's binary parts cannot upset the
        // header, trailer and text checks.
        String pdf = new String(saved, StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-") && pdf.endsWith("%%EOF\n"));
        // The saved PDF has two pages and carries the sender's number, so the fax content itself
        // is in the file.
        assertTrue(pdf.contains("(Fax 1001 - page 2 of 2)") && pdf.contains("(From: +39 02 5550102)"));
        // The app's file provider shares that file under the URI.
        assertEquals("application/pdf", Device.app().getContentResolver().getType(view.getData()));
        // Querying the provider with no projection returns its name and size columns, and the size
        // must equal the bytes written.
        try (Cursor shared = Device.app().getContentResolver().query(view.getData(), null, null, null, null)) {
            shared.moveToFirst();
            assertEquals("fax_1716194700.pdf", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aFailedFaxShowsThatItHasNoPdf() {
        Activity main = faxesPage("mario.rossi@connect.example", "rossi2024");
        shadowOf(Device.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Row 0 is the fax shown with the error icon, which has no PDF, so a toast appears in
        // place of a viewer.
        ListRows.row(marioFaxes(main), 0).performClick();
        Device.settle();

        assertEquals("The PDF of this fax is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutStoragePermissionAFaxAsksForIt() {
        Activity main = faxesPage("mario.rossi@connect.example", "rossi2024");

        // Without the permission, the click asks for it and no file is written.
        ListRows.row(marioFaxes(main), 2).performClick();
        Device.settle();

        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fax_1716194700.pdf").exists());
    }

    @Test
    public void userWithoutFaxesSeesTheEmptyState() {
        Activity main = faxesPage("luca.verdi@connect.example", "verdi2024");
        // The empty state's container is the parent of its title, so the title's id locates the
        // whole block.
        View empty = (View) main.findViewById(R.id.noFaxesEmptyStateTitle).getParent();
        Device.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("No faxes", "Your faxes will show here"), Device.texts(empty));
    }

    @Test
    public void anUnreachablePbxShowsTheErrorStateUntilAPullReloads() {
        Activity main = faxesPage("mario.rossi@connect.example", "rossi2024");
        // The first load is awaited before the host changes, so the error state comes from the
        // pull and not from the first load.
        marioFaxes(main);
        SwipeRefreshLayout swipe = main.findViewById(R.id.fax_swipe_refresh);
        View empty = (View) main.findViewById(R.id.noFaxesEmptyStateTitle).getParent();

        // An unreachable host makes the next load fail.
        Device.session().setNgUrl("unreachable.connect.test");
        ListRows.pull(swipe);
        Device.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Faxes unavailable", "The faxes could not be loaded. Pull down to try again."), Device.texts(empty));

        Device.session().setNgUrl(PbxStandIn.HOST);
        // Putting PbxStandIn.HOST back and pulling again reloads the three rows and hides the
        // empty state.
        ListRows.pull(swipe);
        marioFaxes(main);
        assertEquals(View.GONE, empty.getVisibility());
    }

    private static Activity faxesPage(String user, String password) {
        Activity main = Sessions.logIn(user, password);
        ((BottomNavigationView) main.findViewById(ViewIds.bottom_navigation)).setSelectedItemId(ViewIds.navigation_fax);
        // Settling lets the tab switch and its first load start before the caller reads the list.
        Device.settle();
        return main;
    }

    /** Mario's three faxes, as the faxes page lists them. */
    private static RecyclerView marioFaxes(Activity main) {
        return ListRows.await(main.findViewById(R.id.recentFaxesList), 3);
    }
}
