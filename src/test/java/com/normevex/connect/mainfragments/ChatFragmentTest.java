/*
 * Checks the chat page. It hides the app bar and bottom navigation, loads the Cordova launch page
 * from the app's assets, and serves the AppAccount plugin's getChatUrlAddress and
 * saveChatUrlAddress actions from the login's chat address. openChat logs in with a chosen chat
 * address and opens the bridge; exec then calls an action and returns the JavaScript Cordova
 * answers with. A further test delivers permission and activity results to a recreated main
 * screen.
 */
package com.normevex.connect.mainfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.JsPromptResult;

import androidx.viewpager.widget.ViewPager;

import com.normevex.connect.Device;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;
import com.normevex.connect.activities.login.Login;
import com.normevex.connect.activities.main.MainActivity;

import it.telecomitalia.collaboration.R;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Robolectric's web view runs no JavaScript: the test does what the launch page's cordova.js does,
 * opening Cordova's bridge and calling plugins through Cordova's plugin manager, and reads the
 * JavaScript Cordova sends back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    /**
     * The asset URL the chat web view is expected to load.
     */
    private static final String LAUNCH_PAGE = "file:///android_asset/www/index.html";
    private MainActivity main;
    private SystemWebView web;
    /**
     * Counts exec calls within a test, so the callback ids run AppAccount1, AppAccount2 and so on.
     */
    private int callbackId;

    @Test
    public void chatPageGivesItsLaunchPageTheLoginsChatAddressAndStoresAnother() throws IOException {
        openChat(Sessions.CHAT);
        // While the chat page shows, the app bar and bottom navigation are hidden.
        assertEquals(View.GONE, main.findViewById(ViewIds.appbar).getVisibility());
        assertEquals(View.GONE, main.findViewById(ViewIds.bottom_navigation).getVisibility());
        assertEquals(LAUNCH_PAGE, shadowOf(web).getLastLoadedUrl());
        String page = asset("www/index.html");
        // The launch page loads cordova.js and calls AppAccount's getChatUrlAddress, and the
        // bundled cordova.js defines the callbackFromNative that the answers below call.
        assertTrue(page.contains("src=\"cordova.js\"") && page.contains("'AppAccount', 'getChatUrlAddress'"));
        assertTrue(asset("www/cordova.js").contains("cordova.callbackFromNative"));

        // Each answer carries callback id, success flag, status, message array and keepCallback;
        // status 1 is Cordova's OK, and the saved address replaces the login's one for the next
        // get.
        assertEquals("cordova.callbackFromNative('AppAccount1',true,1,[\"chat.connect.test\"],false);",
                exec("getChatUrlAddress", "[]"));
        assertEquals("cordova.callbackFromNative('AppAccount2',true,1,[\"OK\"],false);",
                exec("saveChatUrlAddress", "[\"chat2.connect.test\"]"));
        assertEquals("cordova.callbackFromNative('AppAccount3',true,1,[\"chat2.connect.test\"],false);",
                exec("getChatUrlAddress", "[]"));

        ((ViewPager) main.findViewById(ViewIds.viewpager)).setCurrentItem(1);
        Device.settle();
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.appbar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.bottom_navigation).getVisibility());
    }

    @Test
    public void emptyAddressesAndUnknownActionsGiveErrors() {
        // An empty chat address makes get fail with status 9, Cordova's ERROR; saving an empty
        // address fails the same way, and an action the plugin lacks gets status 7, invalid
        // action.
        openChat("");
        assertEquals("cordova.callbackFromNative('AppAccount1',false,9,[\"ERROR: empty chat URL\"],false);",
                exec("getChatUrlAddress", "[]"));
        assertEquals("cordova.callbackFromNative('AppAccount2',false,9,[\"Failed to store chat server URL\"],false);",
                exec("saveChatUrlAddress", "[\"\"]"));
        assertEquals("cordova.callbackFromNative('AppAccount3',false,7,[\"Invalid action\"],false);",
                exec("getChatUrl", "[]"));
    }

    @Test
    public void resultsReachingARecreatedMainScreenDoNotCrashIt() throws Exception {
        PbxStandIn.start();
        Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        // A main screen built apart from the login and then recreated, so the results go to the
        // new instance.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.recreate();
        MainActivity main = screen.get();

        // A write-storage grant for request code 1, then an activity result for request code 2;
        // the test passes if neither throws.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        main.startActivityForResult(pick, 2);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
    }

    /**
     * Logs in with the given chat address, shows the chat page, and opens Cordova's bridge as
     * cordova.js does when the launch page has loaded.
     */
    private void openChat(String chat) {
        try {
            PbxStandIn.start();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        Login login = (Login) Device.launch();
        // The network is held while the login form is filled, so the licence window can be granted
        // before the login request answers.
        Device.holdNetwork();
        Sessions.type(login, PbxStandIn.HOST, chat, "mario.rossi@connect.example", "rossi2024");
        Device.grantLicenceWindow();
        Device.releaseNetwork();
        // Waits until the login has started the main screen.
        Device.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        main = (MainActivity) Device.next(login);

        ((ViewPager) main.findViewById(ViewIds.viewpager)).setCurrentItem(0);
        // Page 0 is the chat page; settling lets its web view load the launch page.
        Device.settle();
        web = main.findViewById(R.id.webView);
        // This is the prompt cordova.js sends to set up its bridge; the reply listener is empty
        // because its answer is not used.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, LAUNCH_PAGE, "", "gap_init:3", new JsPromptResult(result -> { }));
    }

    /** Calls the AppAccount plugin as cordova.exec does; returns what Cordova sends back to the page. */
    private String exec(String action, String args) {
        // Arguments are a JSON array string, as cordova.exec passes them; the callback id is
        // raised before use, so the first call is AppAccount1.
        web.getCordovaWebView().getPluginManager().exec("AppAccount", action, "AppAccount" + ++callbackId, args);
        Device.settle();
        // Settling lets the plugin answer, and that answer reaches the page as the last evaluated
        // JavaScript.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private String asset(String name) throws IOException {
        try (InputStream in = main.getAssets().open(name)) {
            // The "\A" delimiter makes the whole stream a single token, so next returns the
            // asset's full text.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
