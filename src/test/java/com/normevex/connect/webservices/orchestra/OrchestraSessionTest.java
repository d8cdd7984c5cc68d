/*
 * Robolectric tests of how a session stores its account, and of Account.getFullName. Each test
 * builds sessions from the application context with real Gson, cipher and preference helpers. It
 * writes through one session and reads back through another session or through the raw shared
 * preferences file, so the checks cover what survives outside a single session object.
 */
package com.normevex.connect.webservices.orchestra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.gson.Gson;
import com.normevex.connect.Device;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.PushPreferences;
import com.normevex.connect.webservices.orchestra.models.mapped.Account;
import com.normevex.crypto.StringCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrchestraSessionTest {

    /**
     * Called once for the write and again for the read, so a test never reads back from the same
     * OrchestraSession object it wrote with.
     */
    private OrchestraSession newSession() {
        Context app = Device.app();
        Gson gson = new Gson();
        return new OrchestraSession(app, gson, StringCipher.StringCipherFactory.getCipher(), new AppPreferences(app, gson), new PushPreferences(app));
    }

    @Test
    public void accountIsStoredEncryptedAndReadBackByANewSession() {
        Account account = new Account("pbx.connect.test", "mario.rossi@connect.example", "rossi2024", "", "", null, null);
        newSession().setAccount(account);

        // The raw stored text is read directly. A missing entry gives "", which would pass both
        // checks below, so the read-back at the end is needed as well.
        String stored = Device.app().getSharedPreferences("encrypted_session_cache", Context.MODE_PRIVATE).getString("ng_account", "");
        assertFalse(stored.contains("rossi2024"));
        assertFalse(stored.contains("mario.rossi"));

        assertEquals(account, newSession().getAccount());
    }

    @Test
    public void aMissingOrNullNameIsLeftOutOfTheFullName() {
        assertEquals("Rossi", new Account("pbx.connect.test", "m", "p", null, "Rossi", null, null).getFullName());
        // Here the last name is the four-letter string "null", not a null reference, and it must
        // be dropped just as the null first name is in the line above.
        assertEquals("Mario", new Account("pbx.connect.test", "m", "p", "Mario", "null", null, null).getFullName());
    }
}
