/*
 * Binds ContactsFragment's list, refresh layout and empty panel by view ID when constructed, and
 * clears those fields again on unbind.
 */
package com.normevex.connect.mainfragments.contacts;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.telecomitalia.collaboration.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * findRequiredViewAsType throws when a view is absent or of another type, so the layout must
   * contain all three IDs with these classes.
   */
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.mMasterList = Utils.findRequiredViewAsType(source, R.id.master_list, "field 'mMasterList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that touches them must not run until
    // the next bind.
    target.mMasterList = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
  }
}
