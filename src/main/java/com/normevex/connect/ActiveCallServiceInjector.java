/*
 * Static setters that write the package-private dependency fields of ActiveCallService, which is
 * why those fields are not private. initialize reads preferences, so injectPreferences must run
 * before onCreate calls initialize.
 */
package com.normevex.connect;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.MissedCallNotifier;
import com.normevex.connect.helpers.SearchContactHelper;

public final class ActiveCallServiceInjector {
    public static void injectAnalytics(ActiveCallService instance, CompositeListener analytics) {
        instance.analytics = analytics;
    }
    
    /**
     * A null helper is handled: startContactSearch and scheduleStop both check for it.
     */
    public static void injectContactSearch(ActiveCallService instance,
            SearchContactHelper contactSearchHelper) {
        instance.contactSearchHelper = contactSearchHelper;
    }
    
    public static void injectMissedCallHelper(ActiveCallService instance,
            MissedCallNotifier missedCallHelper) {
        instance.missedCallHelper = missedCallHelper;
    }
    
    public static void injectPreferences(ActiveCallService instance,
            AppPreferences preferences) {
        instance.preferences = preferences;
    }
}
