package com.normevex.connect.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.webservices.orchestra.models.Contacts;

import it.telecomitalia.collaboration.R;

import net.gotev.sipservice.SipServiceCommand;

/**
 * @see BaseCallActivity
 * <p>
 * The screen of an audio call, placed or answered: the call state, timer, hold, mute and tone
 * keypad of BaseCallActivity, the keypad in place of the call buttons, and transfer.
 */
public class InCallAudio extends BaseCallActivity {

    // Views and click handlers are bound by InCallAudio_ViewBinding through ButterKnife.bind.
    ImageButton mLoudSpeakerButton;
    ViewGroup mCallButtons;
    ViewGroup padContainer;

    public static Intent createIntent(Context context, int callId, String accountId, String displayName,
                                      Contacts.Contact contact) {
        return callIntent(context, InCallAudio.class, callId, accountId, displayName, contact);
    }

    public static void start(Context context, int callId, String accountId, String displayName,
                             Contacts.Contact contact) {
        context.startActivity(createIntent(context, callId, accountId, displayName, contact));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_call_audio);
        ButterKnife.bind(this);
        showCaller(getIntent());
    }

    public void onDialPad(View view) {
        mCallButtons.setVisibility(View.GONE);
        padContainer.setVisibility(View.VISIBLE);
    }

    public void onHideView(View view) {
        padContainer.setVisibility(View.GONE);
        mCallButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the number or address to transfer the call to (blind transfer).
     */
    public void onTransfer(View view) {
        final EditText input = new EditText(this);
        input.setHint(R.string.number_to_call_hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        new AlertDialog.Builder(this)
                .setTitle(R.string.transfer)
                .setView(input)
                .setPositiveButton(R.string.transfer, (dialog, which) -> {
                    String number = input.getText().toString().trim();
                    if (!number.isEmpty()) {
                        SipServiceCommand.transferCall(this, accountId, callId, number);
                        tracker.track(AnalyticsEvent.TransferCallEvent.INSTANCE);
                    }
                })
                .setNegativeButton(R.string.custom_dialog_default_negative_button_label, null)
                .show();
    }
}
