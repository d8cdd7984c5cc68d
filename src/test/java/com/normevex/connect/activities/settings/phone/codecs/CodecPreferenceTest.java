/*
 * Tests of the codec priority screen, a DragListView filled from the SIP stack's codec list. The
 * first test drags a row, switches one codec off and goes back. It then checks the priorities
 * stored in AppPreferences and the list shown on reopening. The second test leaves before the list
 * has arrived and finds nothing stored. touch and drag synthesise MotionEvents and advance the
 * clock, so the long-press and drag timing of the list works.
 */
package com.normevex.connect.activities.settings.phone.codecs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Switch;

import com.google.gson.Gson;
import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;
import com.normevex.connect.activities.settings.SettingsActivity;
import com.normevex.connect.activities.settings.SettingsScreens;
import com.normevex.connect.activities.settings.phone.TelephonePreferencesFragment;
import com.normevex.connect.helpers.AppPreferences;
import com.woxthebox.draglistview.DragListView;

import it.telecomitalia.collaboration.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.gotev.sipservice.CodecPriority;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecPreferenceTest {
    private SettingsActivity settings;

    @Before
    public void openTelephoneSettings() throws Exception {
        PbxStandIn.start();
        settings = SettingsScreens.open(Sessions.logIn("mario.rossi@connect.example", "rossi2024"));
        SettingsScreens.tap(settings, R.string.pref_telephone_title);
    }

    /**
     * Formats the stored priorities as "id priority" pairs joined by commas, for example
     * "G722/16000/1 254"; null means nothing has been stored.
     */
    private static String stored() {
        ArrayList<CodecPriority> codecs = new AppPreferences(Device.app(), new Gson()).getCodecPriorities();
        return codecs == null ? null : codecs.stream().map(c -> c.getCodecId() + " " + c.getPriority()).collect(Collectors.joining(", "));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same, and metaState is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool once it has been dispatched.
        event.recycle();
    }

    /** Long-presses a row and moves it by finger onto the place of another row. */
    private static void drag(DragListView list, int from, int to) {
        // getChildAt indexes the laid-out rows, which match adapter positions only while the list
        // is unscrolled.
        View row = list.getRecyclerView().getChildAt(from);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // The drop point is 1 pixel below the top of the target row.
        float end = list.getRecyclerView().getChildAt(to).getTop() + 1;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press timeout starts the drag.
        Device.advance(ViewConfiguration.getLongPressTimeout() + 100);
        // Moves in 10-pixel steps toward end, advancing one 16 ms frame per step. Example: from y
        // 150 to end 1 the step is -10, and moves stop at y 10, within 10 pixels of end.
        for (float step = Math.signum(end - y) * 10; Math.abs(end - y) > 10; y += step) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
            Device.advance(16);
        }
        // The release happens exactly at end, whatever the last step reached.
        touch(list, MotionEvent.ACTION_UP, x, end);
        // One second for the drop animation and the reorder to finish.
        Device.advance(1000);
    }

    @Test
    public void reorderedAndDisabledCodecsAreStoredAndHandedToTheSipStack() {
        SettingsScreens.tap(settings, R.string.pref_codecs_title);
        DragListView list = settings.findViewById(ViewIds.codecDragList);
        // The texts come as name and sample-rate pairs, in list order.
        assertEquals(Arrays.asList("PCMA", "8 kHz", "PCMU", "8 kHz", "G722", "16 kHz"), Device.texts(list));

        // G722 moves from position 2 to the top, giving G722, PCMA, PCMU.
        drag(list, 2, 0);
        // Row 1 is now PCMA, and its switch is clicked off.
        list.getRecyclerView().getChildAt(1).findViewById(R.id.enabled).performClick();
        Device.settle();
        SettingsScreens.back(settings);

        assertEquals(TelephonePreferencesFragment.class, SettingsScreens.shown(settings).getClass());
        // The enabled codecs get descending priorities from 254 in list order, and the disabled
        // PCMA gets 0.
        assertEquals("G722/16000/1 254, PCMA/8000/1 0, PCMU/8000/1 253", stored());
        // Opened again, the screen shows the SIP stack's list.
        SettingsScreens.tap(settings, R.string.pref_codecs_title);
        list = settings.findViewById(ViewIds.codecDragList);
        // On reopening, the list follows the SIP stack's priorities, so the disabled PCMA comes
        // last with its switch off.
        assertEquals(Arrays.asList("G722", "16 kHz", "PCMU", "8 kHz", "PCMA", "8 kHz"), Device.texts(list));
        assertFalse(((Switch) list.getRecyclerView().getChildAt(2).findViewById(R.id.enabled)).isChecked());
    }

    @Test
    public void backBeforeTheListArrivedGoesBackAndStoresNothing() {
        // Pressed without the settle that tap adds.
        SettingsScreens.press(settings, R.string.pref_codecs_title);
        // The screen comes up; the SIP stack has not answered yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the main looper's pending tasks have run, so the codec screen is shown before its
        // list arrives.
        assertEquals(CodecPreferenceFragment.class, SettingsScreens.shown(settings).getClass());

        SettingsScreens.back(settings);

        assertEquals(TelephonePreferencesFragment.class, SettingsScreens.shown(settings).getClass());
        // Leaving before the list arrived stores no priorities, so the stored list reads as null.
        assertNull(stored());
    }
}
