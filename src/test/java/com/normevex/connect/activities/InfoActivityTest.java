package com.normevex.connect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.ImageView;

import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;

import it.telecomitalia.collaboration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void infoReportsThePbxPortReachableAndTheClosedSipPortUnreachable() throws Exception {
        PbxStandIn.start();
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        // The first test reports a Wi-Fi network that is connected and available, with subtype 0.
        connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The IP address line comes from the WifiManager connection info, so the shadow is given
        // the address that the text assertion expects.
        shadowOf(((WifiManager) Device.app().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo())
                .setInetAddress(InetAddress.getByName("192.168.1.20"));
        // The broadcast is sent only after both shadows are set, so whatever the screen reads when
        // it receives it already describes Wi-Fi.
        announceNetwork();

        shadowOf(main).clickMenuItem(ViewIds.action_info);
        Activity info = Device.next(main);
        List<String> texts = Device.texts(info.getWindow().getDecorView());
        // containsAll checks only that the texts are present, not their order. The message is the
        // full text list, so a failure shows what actually appeared.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2.1.2 build 1000010",
                "Supported ABIs: " + String.join(", ", Build.SUPPORTED_ABIS), "Connected via Wi-Fi",
                "IP address: 192.168.1.20", "Server: pbx.connect.test", "VoIP port 5060 TCP")));
        // The port checks run off the main thread, so this polls until the web-services port shows
        // the check icon and the VoIP port shows the error icon.
        Device.waitFor(() -> icon(info, R.id.webServicesPortStatus) == R.drawable.ic_check
                && icon(info, R.id.voipServerPortStatus) == R.drawable.ic_error);

        info.findViewById(R.id.repeatTests).performClick();
        // Right after the click, both icons are reset to the refresh drawable while the repeated
        // checks are still pending.
        assertEquals(R.drawable.ic_refresh, icon(info, R.id.webServicesPortStatus));
        assertEquals(R.drawable.ic_refresh, icon(info, R.id.voipServerPortStatus));
        // The repeated checks must reach the same outcome as the first run.
        Device.waitFor(() -> icon(info, R.id.webServicesPortStatus) == R.drawable.ic_check
                && icon(info, R.id.voipServerPortStatus) == R.drawable.ic_error);

        info.findViewById(R.id.wifiSettings).performClick();
        // The Wi-Fi settings button starts the platform's Wi-Fi settings action; only the intent's
        // action is checked.
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(info).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAnAccountOrAConnectionBothPortsShowError() throws Exception {
        // The network is announced before any account exists and without setting one, so the
        // screen reports the emulator's default network, which the assertion expects to be mobile
        // data.
        announceNetwork();
        Activity info = Device.open(new Intent(Device.app(), InfoActivity.class));
        assertTrue(Device.texts(info.getWindow().getDecorView()).containsAll(
                Arrays.asList("Connected via mobile data", "Server: Unavailable")));
        // With no account both checks fail, so both icons show the error.
        assertEquals(R.drawable.ic_error, icon(info, R.id.webServicesPortStatus));
        assertEquals(R.drawable.ic_error, icon(info, R.id.voipServerPortStatus));

        PbxStandIn.start();
        Activity main = Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        // A null active network, once announced, makes the screen report that it is not connected.
        connectivity().setActiveNetworkInfo(null);
        announceNetwork();
        shadowOf(main).clickMenuItem(ViewIds.action_info);
        info = Device.next(main);
        assertTrue(Device.texts(info.getWindow().getDecorView()).containsAll(
                Arrays.asList("Not connected", "Server: pbx.connect.test")));
        assertEquals(R.drawable.ic_error, icon(info, R.id.webServicesPortStatus));
        // With no connection both ports fail even though an account exists.
        assertEquals(R.drawable.ic_error, icon(info, R.id.voipServerPortStatus));
    }

    private static org.robolectric.shadows.ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** The system announces the network with a sticky broadcast, so a receiver registered later gets it too. */
    private static void announceNetwork() {
        Device.app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static int icon(Activity info, int view) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, which lets the
        // icon be compared with R.drawable ids. This only works for drawables that were created
        // from a resource.
        return shadowOf(((ImageView) info.findViewById(view)).getDrawable()).getCreatedFromResId();
    }
}
