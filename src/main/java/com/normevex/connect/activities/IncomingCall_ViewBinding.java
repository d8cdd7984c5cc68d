/*
 * Binds IncomingCall's name and number text views by id, throwing if either is missing from the
 * layout or of another type, and unbind clears both fields. unbind may run only once: a second
 * call finds the target already null and throws IllegalStateException.
 */
package com.normevex.connect.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.telecomitalia.collaboration.R;

public class IncomingCall_ViewBinding implements Unbinder {
  private IncomingCall target;

  public IncomingCall_ViewBinding(IncomingCall target, View source) {
    this.target = target;

    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.text_display_name, "field 'mDisplayName'", TextView.class);
    target.mDisplayNumber = Utils.findRequiredViewAsType(source, R.id.text_display_number, "field 'mDisplayNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomingCall target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisplayName = null;
    target.mDisplayNumber = null;
  }
}
