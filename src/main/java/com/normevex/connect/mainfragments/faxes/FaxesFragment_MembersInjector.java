/*
 * Assigns FaxesFragment's four package-private injected fields through static setters, one per
 * field. They must run before the fragment's onCreate, which reads presenter and viewModelFactory.
 */
package com.normevex.connect.mainfragments.faxes;

import androidx.lifecycle.ViewModelProvider;

import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;

public final class FaxesFragment_MembersInjector {

    public static void injectViewModelFactory(FaxesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectTracker(FaxesFragment instance, CompositeListener tracker) {
        instance.tracker = tracker;
    }

    public static void injectPresenter(FaxesFragment instance, FaxesPresenterImpl<FaxesView> presenter) {
        instance.presenter = presenter;
    }

    public static void injectAccountManager(FaxesFragment instance, OrchestraSession accountManager) {
        instance.accountManager = accountManager;
    }
}
