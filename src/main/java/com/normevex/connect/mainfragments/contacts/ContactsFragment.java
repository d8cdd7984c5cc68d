/*
 * Shows contacts from one of two sources, a PBX source or a local source, in a recycler list with
 * pull-to-refresh, a delayed search box and an empty or error panel. onCreate builds the adapter
 * and both view models, reads the mode preference and starts observing the matching source;
 * onResume switches sources when the preference has changed since then. Typed search text waits
 * 400 ms on a Timer, then on the UI thread sets the active view model's filter and refreshes it.
 * Picking a contact opens its details in a child pane on tablets or on a separate screen
 * otherwise. A call request dials at once when there is one number and offers a chooser when there
 * are several.
 */
package com.normevex.connect.mainfragments.contacts;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevex.connect.activities.ContactDetail;
import com.normevex.connect.activities.base.BaseFragment;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.EntryPoint;
import com.normevex.connect.analytics.events.ScreenName;
import com.normevex.connect.fragments.contactdetails.ContactDetailFragment;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.mainfragments.contacts.local.LocalContactsViewModel;
import com.normevex.connect.mainfragments.contacts.pbx.PbxContactsViewModel;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.models.Contacts;
import com.normevex.connect.webservices.orchestra.models.mapped.Account;
import com.normevex.connect.webservices.orchestra.utils.NetworkState;

import it.telecomitalia.collaboration.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the swipe layout's refresh listener and is handed to the adapter as its selection
 * listener.
 */
public class ContactsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ContactSelectionListener {

    @BindView(R.id.master_list)
    RecyclerView mMasterList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty)
    ConstraintLayout mEmptyView;

    /**
     * These six fields are filled from outside; onCreate reads viewModelFactory and
     * sessionPreferences, so they must be set before it runs.
     */
    ContentResolver contentResolver;
    ViewModelProvider.Factory viewModelFactory;
    CompositeListener eventTracker;
    CallHelper callHelper;
    AppPreferences sessionPreferences;
    OrchestraSession accountStore;

    /**
     * One adapter serves both sources; only the view model for the current mode is observed at a
     * time.
     */
    private ContactsAdapter adapter;
    private PbxContactsViewModel pbxViewModel;
    private LocalContactsViewModel localViewModel;

    /**
     * Replaced on every keystroke so that only the last pending search can fire.
     */
    private Timer searchTimer;
    /**
     * Holds the latest trimmed search text, read when the timer fires; it starts empty, and
     * onCreate passes that to both filters.
     */
    private String searchQuery = "";

    /**
     * Follows the local-contacts preference and decides which view model is observed, filtered and
     * refreshed, and where phone numbers come from.
     */
    private boolean localMode = false;

    /**
     * EMPTY and ERROR show the panel with a title for the state and a message for the source; any
     * other state hides it. For example, ERROR with local false shows the error title with the PBX
     * error message.
     */
    private void updateEmptyView(NetworkState state, boolean local) {
        switch (state) {
            case EMPTY:
                mEmptyView.setVisibility(View.VISIBLE);
                ((TextView) mEmptyView.findViewById(R.id.noContactsEmptyStateTitle)).setText(R.string.no_contacts_empty_title);
                ((TextView) mEmptyView.findViewById(R.id.noContactsEmptyStateMessage)).setText(local ? R.string.no_local_contacts_empty_message : R.string.no_pbx_contacts_empty_message);
                break;
            case ERROR:
                mEmptyView.setVisibility(View.VISIBLE);
                ((TextView) mEmptyView.findViewById(R.id.noContactsEmptyStateTitle)).setText(R.string.no_contacts_error_title);
                ((TextView) mEmptyView.findViewById(R.id.noContactsEmptyStateMessage)).setText(local ? R.string.no_local_contacts_error_message : R.string.no_pbx_contacts_error_message);
                break;
            default:
                mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Each row of the dialog dials its own number: picking row "which" logs a call event with the
     * speed-dial entry point, then dials items[which] after the dial prefix is applied.
     */
    private void showPhoneChooser(final CharSequence[] items) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.speed_dial_dialog_title);
        builder.setItems(items, (dialog, which) -> {
            eventTracker.trackWithFlag(AnalyticsEvent.MakeCallEvent.INSTANCE, EntryPoint.SpeedDialsEntry.INSTANCE.getValue(), false, false);
            callHelper.makeCall(getActivity(), callHelper.applyDialPrefix(items[which].toString()));
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * PBX observers are removed first so that two sources never submit lists to the same adapter
     * and overwrite each other.
     */
    private void observeLocalContacts() {
        pbxViewModel.getPagedList().removeObservers(this);
        pbxViewModel.getState().removeObservers(this);
        pbxViewModel.getException().removeObservers(this);

        // Each delivered list also ends any pull-to-refresh spinner.
        localViewModel.getContacts().observe(this, contacts -> {
            adapter.submitList(contacts);
            mSwipeRefreshLayout.setRefreshing(false);
        });

        localViewModel.getState().observe(this, state -> updateEmptyView(state, true));
    }

    /**
     * The PBX pages leave out contacts without numbers when the preference is exactly "phoneonly"
     * (a PagedList cannot drop items); the device source filters in its own query.
     */
    private void filterContacts() {
        pbxViewModel.setPhoneOnly("phoneonly".equals(sessionPreferences.getContactsToShow()));
    }

    /**
     * The local observers are dropped for the same reason the PBX ones are dropped when switching
     * to local.
     */
    private void observePbxContacts() {
        localViewModel.getContacts().removeObservers(this);
        localViewModel.getState().removeObservers(this);

        // The phone-only flag is set before observing, so the first page already follows the
        // preference.
        filterContacts();
        pbxViewModel.getPagedList().observe(this, contacts -> {
            adapter.submitList(contacts);
            mSwipeRefreshLayout.setRefreshing(false);
        });
        pbxViewModel.getState().observe(this, state -> updateEmptyView(state, false));
        // Only the PBX source reports exceptions here; they go to handleNetworkError.
        pbxViewModel.getException().observe(this, this::handleNetworkError);
    }

    /**
     * Clearing the list first keeps rows from the old source off the screen while the new source
     * loads; called from onCreate and whenever onResume sees the mode change.
     */
    private void reloadContacts() {
        adapter.submitList(null);
        if (localMode) {
            observeLocalContacts();
        } else {
            observePbxContacts();
        }
    }

    /*
     * Refreshes the active contact source once an account is set up
     */
    private void loadContacts() {
        Account account = accountStore.getAccount();
        // Also covers a fragment that is no longer added, since the timer can call this after
        // leaving.
        if (account == null || !account.isDefined() || !isAdded()) {
            // A pull with nothing to refresh stops its spinner.
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (localMode) {
            this.localViewModel.refresh();
        } else {
            // The preference may have changed since the last load, so the phone-only flag is
            // reapplied before each PBX refresh.
            filterContacts();
            this.pbxViewModel.refresh();
        }
    }

    /*
     * Uses ViewModel to update contacts list
     */
    private void search(String query) {
        if (localMode) {
            localViewModel.setFilter(query);

        } else {
            pbxViewModel.setFilter(query);
        }
        loadContacts();
    }

    @Override
    public void onContactSelected(Contacts.Contact contact) {
        if (AppUtils.isTablet(getContext())) {
            ContactDetailFragment fragment = ContactDetailFragment.Companion.newInstance(contact);

            // Uses the child fragment manager and adds nothing to the back stack, so each pick
            // replaces the shown detail.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.detail_container, fragment);
            transaction.commit();
        } else {
            ContactDetail.Companion.start(getContext(), contact);
        }
    }

    @Override
    public void onRefresh() {
        loadContacts();
    }

    /**
     * In local mode with a lookup key the numbers come from the device's phone table; otherwise
     * they come from the contact itself. In both cases no numbers means no action, one number is
     * dialed directly, and two or more open the chooser; three numbers give a three-row dialog.
     */
    @Override
    public void onPhoneCallRequested(Contacts.Contact contact) {
        if (localMode && contact.getAndroidContactLookupKey() != null) {

            List<String> allPhones = new ArrayList<>();
            // Selects every phone row whose lookup key matches the contact's key, so numbers
            // stored in several raw contacts are all listed.
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.Data.LOOKUP_KEY + " = ?",
                    new String[]{
                            contact.getAndroidContactLookupKey()
                    }, null);

            // ContentResolver.query returns null when the query cannot run; no call is made then.
            if (phones == null) {
                return;
            }

            while (phones.moveToNext()) {
                allPhones.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
            // The cursor is closed before any dialog opens, so it does not stay open while the
            // user chooses.
            phones.close();

            if (allPhones.isEmpty()) {
                return;
            }

            if (allPhones.size() == 1) {

                eventTracker.trackWithFlag(AnalyticsEvent.MakeCallEvent.INSTANCE, EntryPoint.SpeedDialsEntry.INSTANCE.getValue(), false, false);
                callHelper.makeCall(getActivity(), callHelper.applyDialPrefix(allPhones.get(0)));
                return;
            }

            // The list is copied because AlertDialog.Builder.setItems takes a CharSequence array.
            CharSequence[] items = new CharSequence[allPhones.size()];

            int index = 0;

            for (String phone : allPhones) {
                items[index++] = phone;
            }

            showPhoneChooser(items);

        } else {
            // Local contacts without a lookup key also take this path; a null or empty list does
            // nothing.
            List<String> allPhones = contact.getAllPhones();
            if (allPhones != null && !allPhones.isEmpty()) {
                if (allPhones.size() == 1) {

                    eventTracker.trackWithFlag(AnalyticsEvent.MakeCallEvent.INSTANCE, EntryPoint.SpeedDialsEntry.INSTANCE.getValue(), false, false);
                    callHelper.makeCall(getActivity(), callHelper.applyDialPrefix(allPhones.get(0)));
                } else {
                    CharSequence[] items = new CharSequence[allPhones.size()];

                    int index = 0;

                    for (String phone : allPhones) {
                        items[index++] = phone;
                    }

                    showPhoneChooser(items);

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the search box never gets its
        // listener.
        setHasOptionsMenu(true);

        adapter = new ContactsAdapter(this);
        // Both view models are scoped to this fragment and built by the same factory, so they
        // outlive configuration changes along with their filters.
        pbxViewModel = ViewModelProviders.of(this, viewModelFactory).get(PbxContactsViewModel.class);
        localViewModel = ViewModelProviders.of(this, viewModelFactory).get(LocalContactsViewModel.class);

        // The filters are static and outlive an earlier screen's search, so a new screen starts
        // with none.
        pbxViewModel.setFilter(searchQuery);
        localViewModel.setFilter(searchQuery);
        // The mode must be known before reloadContacts chooses which source to observe.
        localMode = sessionPreferences.isLocalContactsEnabled();
        reloadContacts();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_contacts, menu);

        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search_contacts);

        // The menu is inflated before this check, so a detached fragment still shows the search
        // item, but with no listener.
        if (!isAdded() || getActivity() == null) return;

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Without a SearchManager no query listener is attached and typing does not filter.
        if (searchManager == null) return;
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Cancelling the pending timer means text typed within 400 ms of the previous
                // keystroke restarts the wait; typing "ann" quickly leads to one search for "ann".
                if (searchTimer != null) {
                    searchTimer.cancel();
                }
                searchTimer = new Timer();
                searchQuery = TextUtils.isEmpty(newText) ? "" : newText.trim();
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread; a null activity means the
                        // fragment has left, so the search is skipped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        // View models and views are touched on the main thread, so the search is
                        // posted there.
                        activity.runOnUiThread(() -> {
                            // searchQuery is read when the task runs, which gives the latest text.
                            search(searchQuery);
                        });

                    }
                }, 400); // typing delay in milliseconds

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is consumed without a separate search; the text-change path already
                // handles the query.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_contacts_master_view, container, false);
        ButterKnife.bind(this, rootView);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_darker));
        mMasterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMasterList.setItemAnimator(null);
        mMasterList.setAdapter(adapter);

        // Gives onDestroyView a timer to cancel even if nothing was typed.
        searchTimer = new Timer();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's search timer ends with it; onCreateView makes a new one.
        searchTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.hideKeyboard(getActivity());
        boolean localContactsEnabled = sessionPreferences.isLocalContactsEnabled();
        if (localMode != localContactsEnabled) {
            localMode = localContactsEnabled;
            reloadContacts();
        }
        // The screen view is logged on every resume, not only the first one.
        eventTracker.trackScreen(getActivity(), ScreenName.ContactsScreen.INSTANCE.getValue());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden on both resume and stop so it does not stay open across screens.
        AppUtils.hideKeyboard(getActivity());
    }
}
