/*
 * Shows the paged list of recent calls and handles the row actions declared by RecentCallsActions.
 * onCreate builds the adapter and the view model and observes three streams: new page lists go to
 * the adapter and stop the refresh spinner, state changes toggle the empty or error panel, and
 * exceptions go to handleNetworkError. Pull-to-refresh invalidates the data source only when an
 * account is defined. The row actions place calls, copy numbers, open the details screen, or hand
 * a number to the parent fragment.
 */
package com.normevex.connect.fragments.recentcalls;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevex.connect.activities.base.BaseFragment;
import com.normevex.connect.activities.recentcalldetails.RecentCallDetails;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.CallSource;
import com.normevex.connect.analytics.events.EntryPoint;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.models.RecentCalls;
import com.normevex.connect.webservices.orchestra.models.mapped.Account;
import com.normevex.connect.webservices.orchestra.utils.NetworkState;

import it.telecomitalia.collaboration.R;

public class RecentCallsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecentCallsActions {

    /**
     * The parent fragment must implement this interface, because attachListener casts to it in
     * onCreate.
     */
    public interface RecentCallsListener {
        void onNumberSelected(String number);
    }

    private RecentCallsAdapter adapter;
    private RecentCallsViewModel viewModel;

    @BindView(R.id.recentCallsList)
    RecyclerView mRecentCallsList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty)
    ConstraintLayout mEmptyView;

    /**
     * These four fields are filled from outside by RecentCallsFragment_MembersInjector, and
     * viewModelFactory must be set before onCreate uses it.
     */
    ViewModelProvider.Factory viewModelFactory;
    CompositeListener analyticsManager;
    CallHelper callHelper;
    OrchestraSession accountManager;

    private RecentCallsListener listener;

    private void attachListener(Fragment parent) {
        try {
            // A null parent casts without error and leaves listener null, a case openConversation
            // tolerates.
            listener = ((RecentCallsListener) parent);
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnPlayerSelectionSetListener");
        }
    }

    /**
     * EMPTY and ERROR both show the panel, each with its own title and message strings; every
     * other state hides it.
     */
    private void updateEmptyState(NetworkState state) {
        switch(state) {
            case EMPTY:
            case ERROR:
                mEmptyView.setVisibility(View.VISIBLE);
                ((TextView)mEmptyView.findViewById(R.id.noCallsEmptyStateTitle)).setText(state == NetworkState.EMPTY
                        ? R.string.no_recent_calls_empty_title
                        : R.string.no_recent_calls_error_title);
                ((TextView)mEmptyView.findViewById(R.id.noCallsEmptyStateMessage)).setText(state == NetworkState.EMPTY
                        ? R.string.no_recent_calls_empty_message
                        : R.string.no_recent_calls_error_message);
                break;
            default:
                mEmptyView.setVisibility(View.GONE);
                break;
        }
    }

    private void reloadCalls() {
        if (!isAdded()) {
            return;
        }

        // Invalidating makes the paging library ask the factory for a new data source and reload
        // the list, and the new list then arrives through the pagedList observer.
        viewModel.invalidateDataSource();
    }

    private void updateListPadding() {
        int horizontal = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin_half);
        // Bottom padding is the avatar size plus two half margins plus two fab margins; for
        // example, with a half margin of 8, an avatar of 40 and a fab margin of 16 this gives 40 +
        // 16 + 32 = 88 px, so the last rows can scroll clear.
        int addedHeight = getResources().getDimensionPixelOffset(R.dimen.contact_avatar_size) + 2 * horizontal + 2 * getResources().getDimensionPixelOffset(R.dimen.fab_margin);
        mRecentCallsList.setPadding(horizontal, horizontal, horizontal, addedHeight);
    }

    @Override
    public void openCallDetails(RecentCalls.Call callDetails) {
        Intent intent = new Intent(getActivity(), RecentCallDetails.class);
        // The call object is added as an intent extra, so its type must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("recentCallDetails", callDetails);
        startActivity(intent);
    }

    // Refresh callback: reloads the calls only for a defined account
    @Override
    public void onRefresh() {
        final Account account = accountManager.getAccount();
        if (account != null && account.isDefined() && isAdded()) {
            reloadCalls();
        } else {
            // Without a defined account nothing reloads, so the spinner has to be stopped here; on
            // the reload path the pagedList observer stops it instead.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void openConversation(String number) {
        // The analytics event is tracked even when no listener is attached.
        analyticsManager.track(AnalyticsEvent.ModifyBeforeCallEvent.INSTANCE, CallSource.RecentsSource.INSTANCE.getValue());
        if (listener != null) {
            listener.onNumberSelected(number);
        }
    }

    @Override
    public void startCall(String number) {
        // The event is tracked only when makeCall returns true, and the tracked flag mirrors the
        // true passed here; startDirectCall uses the shorter overload and tracks false instead.
        if (callHelper.makeCall(getActivity(), number, true, false)) {
            analyticsManager.trackWithFlag(AnalyticsEvent.MakeCallEvent.INSTANCE, EntryPoint.RecentsEntry.INSTANCE.getValue(), true, false);
        }
    }

    @Override
    public void copyNumber(final String number) {
        analyticsManager.track(AnalyticsEvent.CopyNumberEvent.INSTANCE, CallSource.RecentsSource.INSTANCE.getValue());

        // getContext is null once the fragment is detached, and then nothing is copied or shown,
        // although the event has already been tracked.
        if (getContext() != null) {
            AppUtils.copyToClipboard(getContext(), number);
            Toast.makeText(getContext(), getString(R.string.number_copied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startDirectCall(String number) {
        if (callHelper.makeCall(getActivity(), number)) {
            analyticsManager.trackWithFlag(AnalyticsEvent.MakeCallEvent.INSTANCE, EntryPoint.RecentsEntry.INSTANCE.getValue(), false, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This throws if the parent does not implement RecentCallsListener, so creation fails
        // early rather than when a row action runs later.
        attachListener(getParentFragment());

        // Registers this fragment as the static call controller, so the details screen can invoke
        // these same actions.
        RecentCallDetails.Companion.setCallController(this);

        adapter = new RecentCallsAdapter(this, getContext());

        // viewModelFactory must already be injected at this point; the view model is scoped to
        // this fragment and survives configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RecentCallsViewModel.class);
        viewModel.getPagedList().observe(this, pagedList -> {
            adapter.submitList(pagedList);
            // Every new page list also ends any running pull-to-refresh spinner.
            mSwipeRefreshLayout.setRefreshing(false);
        });
        viewModel.getState().observe(this, this::updateEmptyState);
        viewModel.getException().observe(this, throwable -> this.handleNetworkError(throwable));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_calls, container, false);
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_darker));
        mRecentCallsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, list updates from the paging diffs are applied without change
        // animations.
        mRecentCallsList.setItemAnimator(null);

        updateListPadding();
        // The adapter comes from onCreate and is reused, so a recreated view is given the same
        // adapter together with its current list.
        mRecentCallsList.setAdapter(adapter);

        return view;
    }


}
