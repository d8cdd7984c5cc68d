/*
 * ButterKnife binding for the recent calls fragment. The constructor finds the list, the swipe
 * refresh layout and the empty panel in the inflated view and assigns them to the fragment's
 * fields, failing if an id is missing or has the wrong type. unbind sets those fields back to
 * null.
 */
package com.normevex.connect.fragments.recentcalls;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.telecomitalia.collaboration.R;

public class RecentCallsFragment_ViewBinding implements Unbinder {
  private RecentCallsFragment target;

  public RecentCallsFragment_ViewBinding(RecentCallsFragment target, View source) {
    this.target = target;

    target.mRecentCallsList = Utils.findRequiredViewAsType(source, R.id.recentCallsList, "field 'mRecentCallsList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RecentCallsFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecentCallsList = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
  }
}
