/*
 * Binds FaxesFragment's list, swipe-refresh layout and empty panel by view id from the inflated
 * source view. unbind() nulls those three fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.normevex.connect.mainfragments.faxes;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.telecomitalia.collaboration.R;

public class FaxesFragment_ViewBinding implements Unbinder {
    private FaxesFragment target;

    public FaxesFragment_ViewBinding(FaxesFragment target, View source) {
        this.target = target;

        // Each lookup requires a view of the given id and type; the quoted field name identifies
        // the field in the failure message.
        target.mFaxesList = Utils.findRequiredViewAsType(source, R.id.recentFaxesList, "field 'mFaxesList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fax_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        FaxesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are reset, so later unbind calls hit the check
        // above.
        this.target = null;

        target.mFaxesList = null;
        target.mSwipeRefreshLayout = null;
        target.mEmptyView = null;
    }
}
