/*
 * Shows a modal text-input dialog for a guest name and reports the result to the hosting activity.
 * Callers configure it through the setters before it is shown, because onCreateDialog reads the
 * fields only once, while it builds the AlertDialog. onAttach binds the host as the listener. The
 * positive button then passes the field's text to onNameConfirmed, and the negative button calls
 * onNameCancelled. Outside touches and cancel can't dismiss the dialog, so the buttons and the
 * back-key handler are the ways out.
 */
package com.normevex.connect.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import it.telecomitalia.collaboration.R;

public class GuestNameDialog extends DialogFragment {
    /**
     * All text fields start empty rather than null, so the isEmpty checks below work even when a
     * setter was never called.
     */
    private String title = "";
    private String message = "";
    private String positiveButtonLabel = "";
    private String negativeButtonLabel = "";
    /**
     * The default of 0 adds no flags when it is OR-ed onto the layout's input type.
     */
    private int inputType = 0;
    private String hint = "";
    private String presetText = "";
    private GuestNameDialog.GuestNameDialogListener listener;
    private EditText inputField;

    /**
     * An empty label falls back to the default string resource, and the positive-label getter
     * below follows the same rule.
     */
    private String getNegativeButtonText() {
        return this.negativeButtonLabel.isEmpty() ? this.getString(R.string.custom_dialog_default_negative_button_label) : this.negativeButtonLabel;
    }

    private String getPositiveButtonText() {
        return this.positiveButtonLabel.isEmpty() ? this.getString(R.string.custom_dialog_default_positive_button_label) : this.positiveButtonLabel;
    }

    public GuestNameDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public GuestNameDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GuestNameDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public GuestNameDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it can't be chained.
     */
    public void setPresetText(String presetText) {
        this.presetText = presetText;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement the listener; otherwise the cast failure is rethrown
            // with a message naming the context.
            this.listener = (GuestNameDialog.GuestNameDialogListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GuestNameDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_custom, null);
        builder.setView(view);
        this.inputField = view.findViewById(R.id.dialogEditText);
        this.inputField.setHint(this.hint);
        // The OR keeps the layout's own input-type flags and adds the requested ones on top.
        this.inputField.setInputType(this.inputField.getInputType() | this.inputType);
        if (!this.presetText.isEmpty()) {
            this.inputField.setText(this.presetText);
        }

        builder.setMessage(this.message);
        builder.setTitle(this.title);
        builder.setPositiveButton(this.getPositiveButtonText(), (dialog, which) -> {
            // The text is read at the moment of the click and may be an empty string.
            this.listener.onNameConfirmed(this.inputField.getText().toString());
        });
        builder.setNegativeButton(this.getNegativeButtonText(), (dialog, which) -> {
            this.listener.onNameCancelled();
        });
        Dialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // The listener sees both the down and up events of each key press; only the release acts.
        // Returning false leaves normal key handling in place, but the non-cancelable dialog stays
        // open.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Back key
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // Hands the back press to the hosting activity instead of closing the dialog.
                this.getActivity().onBackPressed();
            }

            return false;
        });
        return alertDialog;
    }

    public interface GuestNameDialogListener {
        void onNameConfirmed(String name);

        void onNameCancelled();
    }
}
