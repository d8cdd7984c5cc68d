package com.normevex.connect.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.normevex.connect.Device;

import it.telecomitalia.collaboration.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsVersionAndYearAndOpensItsLinksInABrowser() {
        Activity about = Device.open(new Intent(Device.app(), AboutActivity.class));
        assertTrue(Device.texts(about.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Version 2.1.2", "© " + Calendar.getInstance().get(Calendar.YEAR) + ". All rights reserved.")));

        int[] links = {R.id.userManual, R.id.privacyPolicy, R.id.termsOfService};
        String[] urls = {"https://www.example.com/manual/2.1.2", "https://www.example.com/privacy", "https://www.example.com/terms"};
        // links and urls are paired by index. getNextStartedActivity consumes each intent, so each
        // click is checked against the intent it started and no earlier one.
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            Intent browser = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(urls[i], browser.getDataString());
        }
    }
}
