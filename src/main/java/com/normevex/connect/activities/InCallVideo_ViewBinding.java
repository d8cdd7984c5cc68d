/*
 * Connects an InCallVideo screen to its inflated layout: the constructor looks up each required
 * view by id in source, stores it in the matching target field, and attaches click or touch
 * listeners that forward to the target's handler methods. Views that carry a listener are also
 * kept in this object's own fields, because unbind needs them to detach those listeners after it
 * has nulled the target's fields. The constructor must run once the layout exists, and unbind may
 * run only once.
 */
package com.normevex.connect.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.telecomitalia.collaboration.R;

public class InCallVideo_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind; null means the bindings are already cleared, which is the
   * first thing unbind checks.
   */
  private InCallVideo target;

  /**
   * Each of these fields keeps one view that got a listener, so unbind can remove it even from
   * views that have no target field, such as the dial pad or digit buttons.
   */
  private View viewMute;

  private View viewMuteVideo;

  private View viewHold;

  private View viewHangUp;

  private View viewDialPadContainer;

  private View viewDialPad;

  private View viewSwitchCamera;

  private View viewLoudspeaker;

  private View viewButton0;

  private View viewButton1;

  private View viewButton2;

  private View viewButton3;

  private View viewButton4;

  private View viewButton5;

  private View viewButton6;

  private View viewButton7;

  private View viewButton8;

  private View viewButton9;

  private View viewButtonStar;

  private View viewButtonPound;

  /**
   * The lint suppression covers the dial pad container's touch listener, which forwards touches
   * without calling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public InCallVideo_ViewBinding(InCallVideo target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the very instance that was
    // found is cast into the field and also gets the handler.
    View view;
    // Utils.findRequiredViewAsType throws an exception naming the quoted field when the id is
    // absent from the layout or the view has another type, so a layout change shows up at bind
    // time rather than as a later null.
    target.mDisplayName = Utils.findRequiredViewAsType(source, R.id.text_display_name, "field 'mDisplayName'", TextView.class);
    target.mDisplayCalling = Utils.findRequiredViewAsType(source, R.id.text_display_calling, "field 'mDisplayCalling'", TextView.class);
    target.mDisplayTimer = Utils.findRequiredViewAsType(source, R.id.text_display_timer, "field 'mDisplayTimer'", TextView.class);
    target.mDisplayInfo = Utils.findRequiredViewAsType(source, R.id.text_display_info, "field 'mDisplayInfo'", TextView.class);
    // Found untyped first, then cast; the description names both the field and the method for the
    // error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.button_mute, "field 'mMuteButton' and method 'onMute'");
    target.mMuteButton = Utils.castView(view, R.id.button_mute, "field 'mMuteButton'", ImageButton.class);
    viewMute = view;
    // DebouncingOnClickListener drops a further click that arrives before its reset, posted to the
    // main thread, has run, so a quick double tap reaches onMute only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMute(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_mute_video, "field 'mMuteVideoButton' and method 'onMuteVideo'");
    target.mMuteVideoButton = Utils.castView(view, R.id.button_mute_video, "field 'mMuteVideoButton'", ImageButton.class);
    viewMuteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_hold, "field 'mHoldButton' and method 'onHold'");
    target.mHoldButton = Utils.castView(view, R.id.button_hold, "field 'mHoldButton'", ImageButton.class);
    viewHold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHold(p0);
      }
    });
    // The hang-up button is cast to FloatingActionButton; a layout using another view type under
    // this id fails here in castView.
    view = Utils.findRequiredView(source, R.id.button_hangup, "field 'mHangUpButton' and method 'onHangUp'");
    target.mHangUpButton = Utils.castView(view, R.id.button_hangup, "field 'mHangUpButton'", FloatingActionButton.class);
    viewHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangUp(p0);
      }
    });
    // The header, info, controls and footer layouts get fields but no listeners, so unbind only
    // has to null them.
    target.mInCallVideoHeader = Utils.findRequiredViewAsType(source, R.id.in_call_video_header, "field 'mInCallVideoHeader'", LinearLayout.class);
    target.mInCallVideoInfo = Utils.findRequiredViewAsType(source, R.id.in_call_video_info, "field 'mInCallVideoInfo'", LinearLayout.class);
    target.mInCallVideoControls = Utils.findRequiredViewAsType(source, R.id.in_call_video_controls, "field 'mInCallVideoControls'", LinearLayout.class);
    // This id comes from the Material library's R class, not the app's, so the container is
    // whichever view in the layout carries that library id.
    view = Utils.findRequiredView(source, com.google.android.material.R.id.container, "field 'mDialPadContainer' and method 'touchDialpad'");
    target.mDialPadContainer = Utils.castView(view, com.google.android.material.R.id.container, "field 'mDialPadContainer'", LinearLayout.class);
    viewDialPadContainer = view;
    // A plain touch listener, not debounced: every MotionEvent, down, move and up alike, calls
    // touchDialpad, the event itself is not passed on, and the returned boolean decides whether
    // the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDialpad();
      }
    });
    target.mInCallVideoFooter = Utils.findRequiredViewAsType(source, R.id.in_call_video_footer, "field 'mInCallVideoFooter'", LinearLayout.class);
    target.mCardAvatar = Utils.findRequiredViewAsType(source, R.id.card_avatar, "field 'mCardAvatar'", ConstraintLayout.class);
    target.numberDigits = Utils.findRequiredViewAsType(source, R.id.numberDigits, "field 'numberDigits'", TextView.class);
    target.numberScrollView = Utils.findRequiredViewAsType(source, R.id.numberScrollView, "field 'numberScrollView'", HorizontalScrollView.class);
    // Both surfaces are required: surface_view_self fills surfaceViewInPreview and
    // surface_view_remote fills surfaceViewInVideo.
    target.surfaceViewInPreview = Utils.findRequiredViewAsType(source, R.id.surface_view_self, "field 'surfaceViewInPreview'", SurfaceView.class);
    target.surfaceViewInVideo = Utils.findRequiredViewAsType(source, R.id.surface_view_remote, "field 'surfaceViewInVideo'", SurfaceView.class);
    // Method-only binding: the view must exist and gets a listener, but no field on the target is
    // set.
    view = Utils.findRequiredView(source, R.id.button_dial_pad, "method 'onDialPad'");
    viewDialPad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialPad(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_switch_camera, "method 'onSwitchCamera'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCamera(p0);
      }
    });
    // The loudspeaker button gets no target field; BaseCallActivity reaches it through
    // findViewById on the same id to mark its selected state.
    view = Utils.findRequiredView(source, R.id.button_loudspeaker, "method 'onLoudspeaker'");
    viewLoudspeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoudspeaker(p0);
      }
    });
    // Digit buttons call no-argument handlers, so the clicked view is not passed on and each
    // handler stands for one fixed key.
    view = Utils.findRequiredView(source, R.id.button0, "method 'onButton0click'");
    viewButton0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton0click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'onButton1click'");
    viewButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton1click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onButton2click'");
    viewButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton2click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'onButton3click'");
    viewButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton3click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'onButton4click'");
    viewButton4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton4click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "method 'onButton5click'");
    viewButton5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton5click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "method 'onButton6click'");
    viewButton6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton6click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button7, "method 'onButton7click'");
    viewButton7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton7click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button8, "method 'onButton8click'");
    viewButton8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton8click();
      }
    });
    view = Utils.findRequiredView(source, R.id.button9, "method 'onButton9click'");
    viewButton9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButton9click();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonStar, "method 'onButtonStarClick'");
    viewButtonStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonStarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPound, "method 'onButtonPoundClick'");
    viewButtonPound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonPoundClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Read once into a local, then the field is cleared, so a second unbind throws
    // IllegalStateException instead of touching released views.
    InCallVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the target, so the screen keeps no references into
    // the old layout.
    target.mDisplayName = null;
    target.mDisplayCalling = null;
    target.mDisplayTimer = null;
    target.mDisplayInfo = null;
    target.mMuteButton = null;
    target.mMuteVideoButton = null;
    target.mHoldButton = null;
    target.mHangUpButton = null;
    target.mInCallVideoHeader = null;
    target.mInCallVideoInfo = null;
    target.mInCallVideoControls = null;
    target.mDialPadContainer = null;
    target.mInCallVideoFooter = null;
    target.mCardAvatar = null;
    target.numberDigits = null;
    target.numberScrollView = null;
    target.surfaceViewInPreview = null;
    target.surfaceViewInVideo = null;

    // The listeners capture the constructor's target parameter, not this.target, so clearing the
    // field above does not stop them; removing each listener is what keeps taps on a surviving
    // view from reaching the screen.
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewMuteVideo.setOnClickListener(null);
    viewMuteVideo = null;
    viewHold.setOnClickListener(null);
    viewHold = null;
    viewHangUp.setOnClickListener(null);
    viewHangUp = null;
    // This view carries a touch listener, so it is cleared with setOnTouchListener;
    // setOnClickListener(null) would leave it attached.
    viewDialPadContainer.setOnTouchListener(null);
    viewDialPadContainer = null;
    viewDialPad.setOnClickListener(null);
    viewDialPad = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewLoudspeaker.setOnClickListener(null);
    viewLoudspeaker = null;
    viewButton0.setOnClickListener(null);
    viewButton0 = null;
    viewButton1.setOnClickListener(null);
    viewButton1 = null;
    viewButton2.setOnClickListener(null);
    viewButton2 = null;
    viewButton3.setOnClickListener(null);
    viewButton3 = null;
    viewButton4.setOnClickListener(null);
    viewButton4 = null;
    viewButton5.setOnClickListener(null);
    viewButton5 = null;
    viewButton6.setOnClickListener(null);
    viewButton6 = null;
    viewButton7.setOnClickListener(null);
    viewButton7 = null;
    viewButton8.setOnClickListener(null);
    viewButton8 = null;
    viewButton9.setOnClickListener(null);
    viewButton9 = null;
    viewButtonStar.setOnClickListener(null);
    viewButtonStar = null;
    viewButtonPound.setOnClickListener(null);
    viewButtonPound = null;
  }
}
