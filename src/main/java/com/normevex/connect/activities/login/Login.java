/*
 * Drives the login screen as the view side of a presenter: it reads the server, chat address, user
 * name and password from the form, saves them to the session and hands them to the presenter. The
 * presenter answers through the LoginView callbacks, which show field errors, toggle a progress
 * dialog or pass the SIP accounts found. One SIP account is saved at once; with any other count
 * the user picks one from a dialog. The chosen account is saved with the Account built in login(),
 * then the main screen opens. A guest path instead asks for a conference address and starts a
 * video call directly.
 */
package com.normevex.connect.activities.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.normevex.connect.activities.DirectCallActivity;
import com.normevex.connect.activities.base.BaseActivity;
import com.normevex.connect.activities.main.MainActivity;
import com.normevex.connect.analytics.CompositeListener;
import com.normevex.connect.analytics.events.AnalyticsEvent;
import com.normevex.connect.analytics.events.CallOrigin;
import com.normevex.connect.analytics.events.LoginType;
import com.normevex.connect.dialogs.GuestNameDialog;
import com.normevex.connect.helpers.AppPreferences;
import com.normevex.connect.utils.AppUtils;
import com.normevex.connect.utils.ItemSelectListener;
import com.normevex.connect.webservices.orchestra.OrchestraSession;
import com.normevex.connect.webservices.orchestra.models.mapped.Account;
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount;

import it.telecomitalia.collaboration.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class Login extends BaseActivity implements ItemSelectListener, GuestNameDialog.GuestNameDialogListener, LoginView {

    LoginPresenterImpl<LoginView> mPresenter;

    CompositeListener mTracker;

    AppPreferences mHelper;

    OrchestraSession mAccountService;

    @BindView(R.id.accountInputLayout)
    TextInputLayout mAccountInputLayout;
    @BindView(R.id.input_account)
    EditText mAccountText;
    @BindView(R.id.chatInputLayout)
    TextInputLayout mChatInputLayout;
    @BindView(R.id.input_chatUrl)
    EditText mChatUrlText;
    @BindView(R.id.passwordInputLayout)
    TextInputLayout mPasswordInputLayout;
    @BindView(R.id.input_password)
    EditText mPasswordText;
    @BindView(R.id.pbxInputLayout)
    TextInputLayout mPbxInputLayout;
    @BindView(R.id.input_pbx)
    EditText mPbxText;

    private ProgressDialog mProgressDialog;
    private AlertDialog mPrivacyPolicyDialog;
    /**
     * Account built on the last login attempt. It is kept so that onItemSelected can save it with
     * the chosen SIP account.
     */
    private Account mAccount;
    /**
     * Set by showSipAccounts; onItemSelected picks from it by the index the choice dialog returns.
     */
    private List<SipAccount> mSipAccounts;
    /**
     * Non-null only while the guest dialog is open, which lets onBackPressed close it.
     */
    private GuestNameDialog mConferenceDialog = null;

    /**
     * Hides the progress dialog before dropping it, then finishes so this screen is not left under
     * the main one.
     */
    private void openMainActivity() {
        setProgressVisible(false);
        mProgressDialog = null;
        MainActivity.start(this);
        finish();
    }

    @Override
    public void showSipAccounts(ArrayList<SipAccount> sipAccounts) {
        mSipAccounts = sipAccounts;

        // With one account, index 0 is saved at once. Any other count puts each account's private
        // id in a choice dialog in list order, so the index it returns matches mSipAccounts.
        if (sipAccounts.size() == 1) {
            // Login on behalf of the first SIP Account
            onItemSelected(0);
        } else {
            // Let the user choose his SIP account to login
            String[] sipAccountIds = new String[sipAccounts.size()];
            for (int i = 0; i < sipAccounts.size(); i++)
                sipAccountIds[i] = sipAccounts.get(i).getPrivateId();
            AppUtils.showChoiceDialog(this, R.string.select_sip_extension, sipAccountIds, this);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // The else goes with the inner if, so a hide request always dismisses, while a show
        // request does nothing if the dialog is already up. Once mProgressDialog is set to null,
        // every call does nothing.
        if (mProgressDialog != null)
            if (visible && !mProgressDialog.isShowing())
                mProgressDialog.show();
            else if (!visible)
                mProgressDialog.dismiss();
    }

    @Override
    public void onItemSelected(int index) {
        // Needs login() to have set mAccount first, since that Account is saved with the chosen
        // SIP account.
        SipAccount account = mSipAccounts.get(index);
        try {
            setProgressVisible(true);
            mAccountService.saveAccounts(mAccount, account);
            mTracker.trackLogin(true, LoginType.ExplicitLogin.INSTANCE.getValue());
            setProgressVisible(false);
            openMainActivity();
        } catch (Exception e) {
            Timber.e(e, "Error while adding SIP account: %s", account.toString());
            Toast.makeText(this, getString(R.string.sip_account_add_error), Toast.LENGTH_LONG).show();
            setProgressVisible(false);
        }
    }

    @Override
    public void showAccountError(boolean visible) {
        // The message is always set; only the enabled flag decides whether it is shown, so false
        // hides it again.
        mAccountInputLayout.setError(getString(R.string.invalid_pbx_account));
        mAccountInputLayout.setErrorEnabled(visible);
    }

    @Override
    public void showPasswordError(boolean visible) {
        mPasswordInputLayout.setError(getString(R.string.invalid_password));
        mPasswordInputLayout.setErrorEnabled(visible);
    }

    @Override
    public void onNameConfirmed(String name) {
        // Cleared first so a later back press does not try to dismiss a dialog that is already
        // closed.
        mConferenceDialog = null;
        try {
            // Lower-cases the input and removes all whitespace before validating, so "My Room"
            // becomes "myroom".
            String proposedSipUri = name.toLowerCase().replaceAll("[\\s]", "");
            // Check the name to see if is a valid SIP URI
            if (AppUtils.isValidSipUri(proposedSipUri)) {
                Intent callActivity = new Intent(Login.this, DirectCallActivity.class);
                callActivity.setAction(Intent.ACTION_VIEW);
                callActivity.putExtra("isVideo", true);
                callActivity.putExtra("isVideoConference", true);
                callActivity.setData(Uri.parse(proposedSipUri));
                startActivity(callActivity);

                // Generate the tracking event
                mTracker.track(AnalyticsEvent.JoinVideoConferenceEvent.INSTANCE, CallOrigin.GuestAccessOrigin.INSTANCE.getValue());
            } else {
                Toast.makeText(this, getString(R.string.direct_call_invalid_uri_message), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Only logged; the user gets no message for this failure.
            Timber.e(ex);
        }
    }

    @Override
    public void onNameCancelled() {
        mConferenceDialog = null;
    }

    @Override
    public void showChatError(boolean visible) {
        mChatInputLayout.setError(getString(R.string.invalid_chat_address));
        mChatInputLayout.setErrorEnabled(visible);
    }

    @Override
    public void showPbxError(boolean visible) {
        mPbxInputLayout.setError(getString(R.string.invalid_pbx_address));
        mPbxInputLayout.setErrorEnabled(visible);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // The password is not given to the session setters below; it goes only into the Account.
        String pbx = mPbxText.getText().toString();
        String chatUrl = mChatUrlText.getText().toString();
        String username = mAccountText.getText().toString();
        String password = mPasswordText.getText().toString();

        // Store the entered connection data
        mAccountService.setLastUsername(username);
        mAccountService.setNgUrl(pbx);
        mAccountService.setChatUrl(chatUrl);
        // The empty strings and nulls fill the constructor's other parameters, which the login
        // form does not collect.
        mAccount = new Account(pbx, username, password, "", "", null, null);

        // Reset the session and configure it for the new account
        mAccountService.logout();
        mAccountService.setupAccount(mAccount);

        //Perform login
        mPresenter.login(pbx, chatUrl, username, password);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        // Back closes the guest dialog if it is open; otherwise the task goes to the background
        // and this activity is not finished.
        if (mConferenceDialog != null) {
            mConferenceDialog.dismiss();
            mConferenceDialog = null;
        } else
            moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Expects mPresenter, mAccountService and mHelper already set, as LoginInjector does.
        // ButterKnife.bind must run before the fields are used below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Init presenter
        mPresenter.setView(this);

        // Populate fields
        mPbxText.setText(mAccountService.getNgUrl());
        mChatUrlText.setText(mAccountService.getChatUrl());
        mAccountText.setText(mAccountService.getLastUsername());

        // Indeterminate and not cancelable, so the user cannot dismiss it while a login is
        // running.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getString(R.string.login_in_progress));

        // The dialog is built only when isPrivacyPolicyAccepted returns true; otherwise it stays
        // null and onResume shows nothing.
        if (mHelper.isPrivacyPolicyAccepted()) {
            mPrivacyPolicyDialog = mHelper.createPrivacyPolicyDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog before dropping it, then detaches this view from the presenter.
        setProgressVisible(false);
        mProgressDialog = null;
        mPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the dialog comes back if it was closed, but is never shown
        // twice.
        if (mHelper.isPrivacyPolicyAccepted()) {
            if (mPrivacyPolicyDialog != null && !mPrivacyPolicyDialog.isShowing()) {
                mPrivacyPolicyDialog.show();
            }
        }
    }

    @OnClick(R.id.guest_access)
    void showInsertSipUri() {
        GuestNameDialog dialog = new GuestNameDialog();
        dialog.setMessage(getString(R.string.conference_uri_dialog_message));
        dialog.setTitle(getString(R.string.conference_uri_dialog_title));
        dialog.setHint(getString(R.string.conference_uri_hint));
        dialog.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        // Kept so that back press and the name callbacks can track whether the dialog is open.
        mConferenceDialog = dialog;
        mConferenceDialog.show(getSupportFragmentManager(), "ConferenceUriDialog");
    }
}
