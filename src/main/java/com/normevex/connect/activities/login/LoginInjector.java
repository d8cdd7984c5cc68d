/*
 * Static setters that fill Login's package-private fields (presenter, tracker, preferences,
 * session). Login's own methods use these fields, so they must be set before onCreate runs.
 */
package com.normevex.connect.activities.login;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class LoginInjector {

    public static void setPresenter(Login instance, LoginPresenterImpl<LoginView> presenter) {
        instance.mPresenter = presenter;
    }

    public static void setTracker(Login instance, CompositeListener tracker) {
        instance.mTracker = tracker;
    }

    public static void setHelper(Login instance, AppPreferences helper) {
        instance.mHelper = helper;
    }

    public static void setAccountService(Login instance, OrchestraSession accountService) {
        instance.mAccountService = accountService;
    }

}
