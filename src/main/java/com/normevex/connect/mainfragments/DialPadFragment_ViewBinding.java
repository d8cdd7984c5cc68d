/*
 * Connects DialPadFragment to its inflated layout. The constructor finds each view by id, stores
 * the six views the fragment keeps as fields, and attaches click listeners that call the
 * fragment's handler methods, plus a long-click listener on the delete key. Every view that got a
 * listener is also kept here so unbind can detach it. unbind clears the fragment's fields and all
 * listeners and may run only once per binding.
 */
package com.normevex.connect.mainfragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.telecomitalia.collaboration.R;

public class DialPadFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private DialPadFragment target;

  /**
   * These view fields exist only so unbind can remove their listeners.
   */
  private View numberToCallMenuView;

  private View showDialpadView;

  private View buttonCallView;

  private View buttonDeleteView;

  private View button0View;

  private View button1View;

  private View button2View;

  private View button3View;

  private View button4View;

  private View button5View;

  private View button6View;

  private View button7View;

  private View button8View;

  private View button9View;

  private View buttonStarView;

  private View buttonPoundView;

  /**
   * Every lookup is required: Utils throws IllegalStateException when an id is missing from source
   * or has the wrong type, and the quoted text names the field or method that needed the view, for
   * that error message.
   */
  public DialPadFragment_ViewBinding(final DialPadFragment target, View source) {
    this.target = target;

    View view;
    // Views with no handler are looked up and cast in one step.
    target.padContainer = Utils.findRequiredViewAsType(source, R.id.keypadContainer, "field 'padContainer'", LinearLayout.class);
    target.numberToCall = Utils.findRequiredViewAsType(source, R.id.numberToCall, "field 'numberToCall'", EditText.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.numberToCallMenu, "field 'numberToCallMenu' and method 'showMenu'");
    target.numberToCallMenu = Utils.castView(view, R.id.numberToCallMenu, "field 'numberToCallMenu'", ImageButton.class);
    numberToCallMenuView = view;
    // DebouncingOnClickListener drops a fast second tap that arrives before the first has been
    // processed, so a quick double tap opens one menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view so the popup anchors to it.
        target.showMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showDialpad, "field 'showDialpad' and method 'onShowDialPadClick'");
    target.showDialpad = Utils.castView(view, R.id.showDialpad, "field 'showDialpad'", FloatingActionButton.class);
    showDialpadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowDialPadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCall, "field 'buttonCall' and method 'onButtonCallClick'");
    target.buttonCall = Utils.castView(view, R.id.buttonCall, "field 'buttonCall'", ImageButton.class);
    buttonCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonCallClick();
      }
    });
    // The delete key gets both a debounced click listener and a plain long-click listener.
    view = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete', method 'onButtonDeleteClick', and method 'onButtonDeleteLongClick'");
    target.buttonDelete = Utils.castView(view, R.id.button_delete, "field 'buttonDelete'", ImageButton.class);
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDeleteClick();
      }
    });
    // Not debounced; the boolean from onButtonDeleteLongClick decides whether the long press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onButtonDeleteLongClick();
      }
    });
    // The digit, star and pound keys have no field in the fragment; only their listeners are
    // bound, each calling the handler that appends that key's character.
    view = Utils.findRequiredView(source, R.id.button0, "method 'onButton0click'");
    button0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton0click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onButton1click'");
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton1click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onButton2click'");
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton2click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onButton3click'");
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton3click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'onButton4click'");
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton4click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "method 'onButton5click'");
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton5click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "method 'onButton6click'");
    button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton6click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button7, "method 'onButton7click'");
    button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton7click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button8, "method 'onButton8click'");
    button8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton8click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button9, "method 'onButton9click'");
    button9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButton9click();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonStar, "method 'onButtonStarClick'");
    buttonStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPound, "method 'onButtonPoundClick'");
    buttonPoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonPoundClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialPadFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners captured the fragment directly, so they are detached below as well.
    this.target = null;

    // The fragment's bound view fields go back to null.
    target.padContainer = null;
    target.numberToCall = null;
    target.numberToCallMenu = null;
    target.showDialpad = null;
    target.buttonCall = null;
    target.buttonDelete = null;

    // Removing each listener drops that view's reference to the fragment through the anonymous
    // listener.
    numberToCallMenuView.setOnClickListener(null);
    numberToCallMenuView = null;
    showDialpadView.setOnClickListener(null);
    showDialpadView = null;
    buttonCallView.setOnClickListener(null);
    buttonCallView = null;
    buttonDeleteView.setOnClickListener(null);
    // The delete key is the only view with a long-click listener to remove.
    buttonDeleteView.setOnLongClickListener(null);
    buttonDeleteView = null;
    button0View.setOnClickListener(null);
    button0View = null;
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button5View.setOnClickListener(null);
    button5View = null;
    button6View.setOnClickListener(null);
    button6View = null;
    button7View.setOnClickListener(null);
    button7View = null;
    button8View.setOnClickListener(null);
    button8View = null;
    button9View.setOnClickListener(null);
    button9View = null;
    buttonStarView.setOnClickListener(null);
    buttonStarView = null;
    buttonPoundView.setOnClickListener(null);
    buttonPoundView = null;
  }
}
