/*
 * Wires the views of the in-call audio screen to an InCallAudio instance and routes their clicks
 * to its handler methods. The constructor looks up each view by resource id inside the given root
 * view, then either stores it in a field of the target or keeps it here so its click listener can
 * be removed later. Calling unbind releases all of those references, and it must run exactly once
 * after construction. The target keeps its view fields only between construction and unbind.
 */
package com.normevex.connect.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.telecomitalia.collaboration.R;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this binding holds the returned object
 * and calls unbind when the screen's views go away.
 */
public class InCallAudio_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null is how unbind detects a second
   * call.
   */
  private InCallAudio target;

  /**
   * Each click-only view is held here, not in the target, because unbind needs the same instance
   * to detach its listener after the target's fields are cleared.
   */
  private View holdButtonView;

  private View muteButtonView;

  private View loudspeakerButtonView;

  private View hangUpButtonView;

  private View dialPadButtonView;

  private View transferButtonView;

  private View hideViewButton;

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
   * The source must already contain every id looked up below. Butter Knife's Utils throws
   * IllegalStateException, quoting the description string, when a view is missing or has the wrong
   * type. So one absent id aborts binding partway, with some target fields already set.
   */
  public InCallAudio_ViewBinding(InCallAudio target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and casts it in one call. The quoted text only
    // feeds the error message.
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.text_display_name, "field 'mDisplayName'", TextView.class);
    target.mDisplayCalling = Utils.findRequiredViewAsType(source, R.id.text_display_calling, "field 'mDisplayCalling'", TextView.class);
    target.mDisplayTimer = Utils.findRequiredViewAsType(source, R.id.text_display_timer, "field 'mDisplayTimer'", TextView.class);
    target.mDisplayInfo = Utils.findRequiredViewAsType(source, R.id.text_display_info, "field 'mDisplayInfo'", TextView.class);
    // Views that are both a field and a click target are looked up once, then cast separately. The
    // same View object can then be both stored in the target and kept locally for listener
    // cleanup.
    view = Utils.findRequiredView(source, R.id.button_hold, "field 'mHoldButton' and method 'onHold'");
    target.mHoldButton = Utils.castView(view, R.id.button_hold, "field 'mHoldButton'", ImageButton.class);
    holdButtonView = view;
    // DebouncingOnClickListener passes a click through to doClick only while clicks are enabled.
    // It then blocks clicks on every debounced view until its posted re-enable runs on the main
    // thread. Two fast taps, for example on hold and then mute, can therefore reach only the first
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHold(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_mute, "field 'mMuteButton' and method 'onMute'");
    target.mMuteButton = Utils.castView(view, R.id.button_mute, "field 'mMuteButton'", ImageButton.class);
    muteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMute(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_loudspeaker, "field 'mLoudSpeakerButton' and method 'onLoudspeaker'");
    target.mLoudSpeakerButton = Utils.castView(view, R.id.button_loudspeaker, "field 'mLoudSpeakerButton'", ImageButton.class);
    loudspeakerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoudspeaker(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_hangup, "field 'mHangUpButton' and method 'onHangUp'");
    target.mHangUpButton = Utils.castView(view, R.id.button_hangup, "field 'mHangUpButton'", FloatingActionButton.class);
    hangUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHangUp(v);
      }
    });
    // Container views are bound by type only, with no listener, so unbind simply clears them.
    target.mCallButtons = Utils.findRequiredViewAsType(source, R.id.call_buttons, "field 'mCallButtons'", ViewGroup.class);
    target.mCardAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mCardAvatar'", ConstraintLayout.class);
    target.numberDigits = Utils.findRequiredViewAsType(source, R.id.numberDigits, "field 'numberDigits'", TextView.class);
    target.numberScrollView = Utils.findRequiredViewAsType(source, R.id.numberScrollView, "field 'numberScrollView'", HorizontalScrollView.class);
    // This id comes from the Material library's R class rather than the app's. The layout must
    // therefore contain a view using that library id, or binding fails here.
    target.padContainer = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.container, "field 'padContainer'", ViewGroup.class);
    // Dial pad, transfer and hide are bound only for their click handlers, which receive the
    // clicked view. The target gets no field for them.
    view = Utils.findRequiredView(source, R.id.button_dial_pad, "method 'onDialPad'");
    dialPadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_transfer, "method 'onTransfer'");
    transferButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTransfer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hideView, "method 'onHideView'");
    hideViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideView(v);
      }
    });
    // Keypad keys call no-argument handlers, so the target cannot tell which view fired except
    // through the method chosen. Each of the twelve keys (0–9, star, pound) maps to its own
    // method.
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

  /**
   * Detaches everything the constructor attached: the target's view fields, then each kept view's
   * listener. After this, the views no longer hold listeners that reference the target.
   */
  @Override
  public void unbind() {
    InCallAudio target = this.target;
    // A second unbind finds target already null and throws, so callers must call it at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the cleanup below. If a later step throws, a retry still fails
    // fast instead of running the cleanup twice.
    this.target = null;

    // Nulling these lets the target outlive its view hierarchy without keeping it reachable.
    // Target code that uses these fields after unbind will see null.
    target.mDisplayName = null;
    target.mDisplayCalling = null;
    target.mDisplayTimer = null;
    target.mDisplayInfo = null;
    target.mHoldButton = null;
    target.mMuteButton = null;
    target.mLoudSpeakerButton = null;
    target.mHangUpButton = null;
    target.mCallButtons = null;
    target.mCardAvatar = null;
    target.numberDigits = null;
    target.numberScrollView = null;
    target.padContainer = null;

    // Passing null to setOnClickListener removes the listener, which drops the anonymous class and
    // its captured target. The local reference is then cleared as well.
    holdButtonView.setOnClickListener(null);
    holdButtonView = null;
    muteButtonView.setOnClickListener(null);
    muteButtonView = null;
    loudspeakerButtonView.setOnClickListener(null);
    loudspeakerButtonView = null;
    hangUpButtonView.setOnClickListener(null);
    hangUpButtonView = null;
    dialPadButtonView.setOnClickListener(null);
    dialPadButtonView = null;
    transferButtonView.setOnClickListener(null);
    transferButtonView = null;
    hideViewButton.setOnClickListener(null);
    hideViewButton = null;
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
