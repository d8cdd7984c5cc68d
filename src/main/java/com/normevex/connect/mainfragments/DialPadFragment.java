/*
 * Runs the phone dial pad: a number field fed by on-screen keys or by picking an entry in a nested
 * recent-calls list, a keypad panel that slides up and down, and buttons that start calls. A
 * dialled string is lowercased and stripped of whitespace; strings that pass
 * AppUtils.isValidSipUri open DirectCallActivity, and anything else goes through
 * CallHelper.makeCall. The panel's open or closed state lives in dialPadHidden, survives
 * recreation through the saved-state bundle and is reapplied on each resume. Each resume also
 * registers a fresh back callback that closes an open panel, and onPause removes it again.
 */
package com.normevex.connect.mainfragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevex.connect.activities.DirectCallActivity;
import com.normevex.connect.activities.base.BaseFragment;
import com.normevex.connect.activities.main.MainActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.CallOrigin;
import com.normevex.connect.analytics.events.EntryPoint;
import com.normevex.connect.analytics.events.ScreenName;
import com.normevex.connect.fragments.recentcalls.RecentCallsFragment;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.helpers.CallHelper;
import com.normevex.connect.utils.AppUtils;

import it.telecomitalia.collaboration.R;

public class DialPadFragment extends BaseFragment implements RecentCallsFragment.RecentCallsListener, PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.keypadContainer)
    LinearLayout padContainer;
    @BindView(R.id.numberToCall)
    EditText numberToCall;
    @BindView(R.id.numberToCallMenu)
    ImageButton numberToCallMenu;
    @BindView(R.id.showDialpad)
    FloatingActionButton showDialpad;
    @BindView(R.id.buttonCall)
    ImageButton buttonCall;
    @BindView(R.id.button_delete)
    ImageButton buttonDelete;
    /**
     * True when the keypad panel is closed. It starts closed, may be restored from saved state,
     * and toggleDialPad reapplies it to the views on every resume.
     */
    private boolean dialPadHidden = true;
    /**
     * Recreated on each resume and removed on pause. It is enabled only while the panel is open,
     * so back closes the panel first and otherwise falls through to the activity.
     */
    private OnBackPressedCallback backCallback;
    /**
     * analytics and callManager are set from outside; onResume and the call paths use them without
     * null checks.
     */
    CompositeListener analytics;
    AppPreferences preferences;
    CallHelper callManager;

    /**
     * Once: a recreated view gets back the list its child fragment manager already holds.
     */
    private void addRecentCalls() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentById(R.id.recents_list_placeholder) != null)
            return;
        RecentCallsFragment recentCalls = new RecentCallsFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.recents_list_placeholder, recentCalls);
        transaction.commit();
    }

    private void addTextWatcher() {
        numberToCall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText from code. With any text the menu button
                // shows and the delete key is tinted dark; when empty the menu button is hidden
                // but keeps its space (INVISIBLE) and the delete key turns light.
                int numberLength = s.length();
                boolean anyText = numberLength != 0;
                numberToCallMenu.setVisibility(anyText ? View.VISIBLE : View.INVISIBLE);

                // getContext is null once detached, and the tint is then left unchanged.
                if (getContext() != null) {
                    int colorRes = anyText ? R.color.dark_gray : R.color.light_gray;
                    buttonDelete.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Inserts at the selection start without replacing a selection: with "123" and the cursor
     * after "1", pressing 5 gives "1523".
     */
    private void appendDigit(String digit) {
        int position = numberToCall.getSelectionStart();
        Editable editor = numberToCall.getText();
        editor.insert(position, digit);
    }

    private void disableBackCallback() {
        // Null before the first resume.
        if (backCallback != null)
            backCallback.remove();
    }

    private void handleBackPress() {
        if (!dialPadHidden)
            hideDialPad();
    }

    /**
     * Closes the panel with a slide toward the bottom edge, gives the activity its bars back and
     * shows the floating button again. It calls setEnabled on backCallback, so it must run after
     * registerBackCallback.
     */
    private void hideDialPad() {
        dialPadHidden = true;
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.BOTTOM);
        // beginDelayedTransition is called before the visibility change so that change is
        // animated.
        TransitionManager.beginDelayedTransition(padContainer, slide);
        padContainer.setVisibility(View.GONE);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setBarsHidden(false);
        }

        showDialpad.show();
        // With the panel closed, back presses go on to the next handler.
        backCallback.setEnabled(false);
    }

    private void placeCall(boolean video, String numberString) {
        // Both callers have already stripped whitespace, so a field holding only spaces also lands
        // here: a hint is shown and no call is placed.
        if (numberString.length() == 0) {
            Toast.makeText(getContext(), getString(R.string.provide_number_to_call), Toast.LENGTH_LONG).show();
            return;
        }
        // When makeCall reports failure the number stays in the field; only a placed call is
        // tracked and clears it.
        boolean callPlaced = callManager.makeCall(getActivity(), numberString, video, false);

        if (callPlaced) {
            analytics.trackWithFlag(AnalyticsEvent.MakeCallEvent.INSTANCE, EntryPoint.DialpadEntry.INSTANCE.getValue(), video, false);
            numberToCall.setText("");
        }
    }

    private void placeDirectCall(boolean video, boolean videoConference, String numberString) {
        // The SIP address travels as the intent's data, while the video and conference flags go as
        // extras.
        Intent activityIntent = new Intent(getActivity(), DirectCallActivity.class);
        activityIntent.setAction(Intent.ACTION_VIEW);
        activityIntent.putExtra("isVideo", video);
        activityIntent.putExtra("isVideoConference", videoConference);
        activityIntent.setData(Uri.parse(numberString));
        startActivity(activityIntent);

        // Unlike placeCall, tracking and clearing happen right after the activity is started, with
        // no success check.
        if (videoConference) {
            analytics.track(AnalyticsEvent.JoinVideoConferenceEvent.INSTANCE, CallOrigin.DialpadOrigin.INSTANCE.getValue());
        } else {
            analytics.trackWithFlag(AnalyticsEvent.MakeCallEvent.INSTANCE, EntryPoint.DialpadEntry.INSTANCE.getValue(), video, true);
        }

        numberToCall.setText("");
    }

    private void registerBackCallback() {
        // Created disabled; toggleDialPad below enables it when the panel is open.
        backCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };

        // Tied to this fragment's lifecycle, so the dispatcher also drops it when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Reapplies the current state rather than flipping it: a closed panel is closed again and
        // an open one opened again.
        toggleDialPad();
    }

    @Override
    public void onNumberSelected(String number) {
        // Puts the cursor after the picked number and opens the panel so the number can be edited
        // or called.
        numberToCall.setText(number);
        numberToCall.setSelection(numberToCall.length());
        numberToCall.requestFocus();

        // showDialPad calls setEnabled on backCallback, so this relies on the fragment having been
        // resumed at least once.
        if (dialPadHidden)
            showDialPad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null)
            return;

        // A missing key means open; the restored value reaches the views at the next onResume.
        dialPadHidden = savedInstanceState.getBoolean("dial_pad_hidden", false);
    }

    @OnClick(R.id.button0)
    void onButton0click() {
        appendDigit("0");
    }

    @OnClick(R.id.button1)
    void onButton1click() {
        appendDigit("1");
    }

    @OnClick(R.id.button2)
    void onButton2click() {
        appendDigit("2");
    }

    @OnClick(R.id.button3)
    void onButton3click() {
        appendDigit("3");
    }

    @OnClick(R.id.button4)
    void onButton4click() {
        appendDigit("4");
    }

    @OnClick(R.id.button5)
    void onButton5click() {
        appendDigit("5");
    }

    @OnClick(R.id.button6)
    void onButton6click() {
        appendDigit("6");
    }

    @OnClick(R.id.button7)
    void onButton7click() {
        appendDigit("7");
    }

    @OnClick(R.id.button8)
    void onButton8click() {
        appendDigit("8");
    }

    @OnClick(R.id.button9)
    void onButton9click() {
        appendDigit("9");
    }

    @OnClick(R.id.buttonCall)
    void onButtonCallClick() {
        // Example: "Ab 12" becomes "ab12" before the SIP check; the \s class also removes tabs and
        // line breaks.
        String numberString = numberToCall.getText().toString().toLowerCase();
        numberString = numberString.replaceAll("[\\s]", "");

        if (AppUtils.isValidSipUri(numberString)) {
            // A SIP address dialled with this button always starts an audio call that is not a
            // conference.
            placeDirectCall(false, false, numberString);
            return;
        }

        placeCall(false, numberString);
    }

    @OnClick(R.id.button_delete)
    void onButtonDeleteClick() {
        // Read before editing; begin is checked again at the end even though the text may have
        // changed by then.
        int begin = numberToCall.getSelectionStart();
        int end = numberToCall.getSelectionEnd();

        if (numberToCall.length() > 0) {
            // With "1234", selecting 1..3 removes "23" and leaves "14"; a plain cursor at 2
            // removes the "2" before it, leaving "134".
            if (begin != end) {
                numberToCall.getText().delete(begin, end);
            } else if (numberToCall.getSelectionStart() > 0) {
                numberToCall.getText().delete(end - 1, begin);
            } else {
                // Cursor at the start: drop the last character instead
                numberToCall.setText(numberToCall.getText().subSequence(0, numberToCall.length() - 1));
                numberToCall.setSelection(numberToCall.length());
            }
        }

        if (numberToCall.length() == 0) {
            numberToCall.clearFocus();
        }

        // When the edit started at position 0, the cursor moves to the end of what remains.
        if (begin == 0) {
            numberToCall.setSelection(numberToCall.length());
        }
    }

    @OnLongClick(R.id.button_delete)
    boolean onButtonDeleteLongClick() {
        numberToCall.setText("");
        numberToCall.clearFocus();
        return true;
    }

    @OnClick(R.id.buttonPound)
    void onButtonPoundClick() {
        appendDigit("#");
    }

    @OnClick(R.id.buttonStar)
    void onButtonStarClick() {
        appendDigit("*");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialpad, container, false);
        ButterKnife.bind(this, view);
        // Both need the views bound just above.
        addTextWatcher();
        addRecentCalls();

        return view;
    }

    @OnClick(R.id.showDialpad)
    void onShowDialPadClick() {
        showDialPad();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String toCall = numberToCall.getText().toString().toLowerCase();
        toCall = toCall.replaceAll("[\\s]", "");

        if (AppUtils.isValidSipUri(toCall)) {
            // With a SIP address every menu item makes a video call; the join item also marks it
            // as a conference.
            boolean videoConference = item.getItemId() == R.id.action_join_video_conference;
            placeDirectCall(true, videoConference, toCall);
        } else if (item.getItemId() == R.id.action_make_video_call) {
            // Without a SIP address only the video-call item places a call; any other item,
            // joining a conference included, shows the invalid-address message.
            placeCall(true, toCall);
        } else {
            Toast.makeText(getActivity(), getString(R.string.direct_call_invalid_uri_message), Toast.LENGTH_LONG).show();
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        disableBackCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new callback on each resume pairs with the removal in onPause, so callbacks do not
        // pile up across resumes.
        registerBackCallback();

        numberToCall.clearFocus();
        // The on-screen keys are the input, so focusing the field never opens the system keyboard.
        numberToCall.setShowSoftInputOnFocus(false);
        AppUtils.hideKeyboard(getActivity());

        analytics.trackScreen(getActivity(), ScreenName.PhoneScreen.INSTANCE.getValue());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onActivityCreated reads back.
        outState.putBoolean("dial_pad_hidden", dialPadHidden);
    }

    @OnClick(R.id.numberToCallMenu)
    void showMenu(View view) {
        // A detached fragment gets no menu.
        if (getContext() == null)
            return;

        PopupMenu popup = new PopupMenu(getContext(), view);
        // Item taps come back to onMenuItemClick.
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_dialpad);
        popup.show();
    }

    private void showDialPad() {
        dialPadHidden = false;
        showDialpad.hide();
        // The floating button hides at once, and the panel slides in 200 ms later on this thread's
        // looper, hiding the activity's bars at the same moment.
        new Handler().postDelayed(() -> {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.BOTTOM);
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.setBarsHidden(true);
            }
            TransitionManager.beginDelayedTransition(padContainer, slide);
            padContainer.setVisibility(View.VISIBLE);
        }, 200);

        backCallback.setEnabled(true);
    }

    private void toggleDialPad() {
        if (dialPadHidden)
            hideDialPad();
        else
            showDialPad();
    }
}
