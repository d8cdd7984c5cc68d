/*
 * Shows the user's faxes as a paged, pull-to-refresh list, with an empty or error panel.
 * FaxesViewModel supplies three streams that onCreate observes: the paged list, a NetworkState and
 * exceptions. Tapping a row calls openFaxPdf, which checks the storage permission and asks the
 * presenter to download the fax. The presenter reports back through openPdf with a file path, and
 * that method launches a PDF viewer. The injected fields must be set before onCreate, which uses
 * presenter and viewModelFactory.
 */
package com.normevex.connect.mainfragments.faxes;

import android.Manifest.permission;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevex.connect.activities.base.BaseFragment;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.ScreenName;
import com.normevex.connect.utils.AndroidVersion;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.models.Faxes;
import com.normevex.connect.webservices.orchestra.models.mapped.Account;
import com.normevex.connect.webservices.orchestra.utils.NetworkState;

import it.telecomitalia.collaboration.R;

import java.io.File;

public class FaxesFragment extends BaseFragment
        implements FaxesView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recentFaxesList)
    RecyclerView mFaxesList;

    @BindView(R.id.fax_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty)
    ConstraintLayout mEmptyView;
    /**
     * tracker, presenter, accountManager and viewModelFactory are package-private so
     * FaxesFragment_MembersInjector can assign them directly.
     */
    CompositeListener tracker;

    FaxesPresenterImpl<FaxesView> presenter;
    OrchestraSession accountManager;
    ViewModelProvider.Factory viewModelFactory;

    private FaxesViewModel viewModel;
    private FaxListAdapter adapter;


    /**
     * A retry happens only when an account exists, is defined and the fragment is attached.
     * Otherwise the spinner is stopped at once, because no new list will arrive to stop it.
     */
    @Override
    public void onRefresh() {
        Account account = accountManager.getAccount();
        if (account != null && account.isDefined() && isAdded()) {
            viewModel.retry();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.setView(this);

        // The adapter is built here, before onCreateView attaches it to the RecyclerView, so it
        // must not be moved after onCreateView. Its row callback is openFaxPdf.
        adapter = new FaxListAdapter(this::openFaxPdf, getContext());
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FaxesViewModel.class);
        // Each submitted list also ends the refresh indicator started by a swipe in onRefresh.
        viewModel.getPagedList().observe(this, faxes -> {
            adapter.submitList(faxes);
            mSwipeRefreshLayout.setRefreshing(false);
        });
        viewModel.getState().observe(this, this::updateEmptyState);
        viewModel.getException().observe(this, this::handleNetworkError);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_faxes, container, false);
        ButterKnife.bind(this, view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary_darker));
        mFaxesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, submitted list changes appear without item animations.
        mFaxesList.setItemAnimator(null);
        mFaxesList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view that was attached to the presenter in onCreate.
        presenter.detachView();
    }

    /**
     * EMPTY and ERROR share the one visible panel and differ only in title and message strings.
     * Every other state hides the panel.
     */
    private void updateEmptyState(NetworkState networkState) {
        switch (networkState) {
            case EMPTY:
            case ERROR:
                mEmptyView.setVisibility(View.VISIBLE);
                TextView title = mEmptyView.findViewById(R.id.noFaxesEmptyStateTitle);
                title.setText((networkState == NetworkState.EMPTY) ? R.string.no_recent_fax_empty_title : R.string.no_recent_fax_error_title);
                TextView message = mEmptyView.findViewById(R.id.noFaxesEmptyStateMessage);
                message.setText((networkState == NetworkState.EMPTY) ? R.string.no_recent_fax_empty_message : R.string.no_recent_fax_error_message);
                break;
            default:
                mEmptyView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns true only when the parent activity holds the storage permission, the fax's success
     * code is 1 and a download was requested. It returns false after the not-available toast,
     * after requesting the permission with request code 1, or when there is no parent activity.
     */
    private boolean openFaxPdf(Faxes.Fax fax) {
        if (getParentActivity() != null && getParentActivity().hasPermission(permission.WRITE_EXTERNAL_STORAGE)) {
            tracker.track(AnalyticsEvent.OpenFaxEvent.INSTANCE);
            if (fax.getSuccessCode() == 1) {
                // The id is passed as a string, and the timestamp is cast to int for the index
                // parameter.
                presenter.downloadFax(String.valueOf(fax.getId()), (int) fax.getTimestamp());
            } else {
                Toast.makeText(getActivity(), getString(R.string.fax_pdf_not_available), Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        } else if (getParentActivity() != null) {
            requestPermissionsSafely(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1);

        }
        return false;
    }

    @Override
    public void openPdf(String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // From Nougat on, the file is exposed through FileProvider under the authority
            // "<package>.provider", with a read grant. If the context or parent activity is null,
            // the intent is started with no data.
            if (AndroidVersion.isNougatOrLater()) {
                File file = new File(filePath);
                if (getContext() != null && getParentActivity() != null) {
                    Uri uri = FileProvider.getUriForFile(
                            getContext(), getParentActivity().getPackageName() + ".provider", file);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                // Older versions pass a file URI with an explicit PDF MIME type.
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/pdf");
            }
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getString(R.string.pdf_viewer_missing), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.hideKeyboard(getActivity());
        tracker.trackScreen(getActivity(), ScreenName.FaxScreen.INSTANCE.getValue());
    }
}
