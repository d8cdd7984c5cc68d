/*
 * Connects Login to its layout: the constructor looks up each form field and input layout by id
 * and gives the two buttons click listeners that call login and showInsertSipUri. unbind undoes
 * all of this and may run only once.
 */
package com.normevex.connect.activities.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import it.telecomitalia.collaboration.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View loginButton;

  private View guestAccessButton;

  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with that id is missing or has another type; the
    // string names the field in that error.
    target.mPbxText = Utils.findRequiredViewAsType(source, R.id.input_pbx, "field 'mPbxText'", EditText.class);
    target.mPbxInputLayout = Utils.findRequiredViewAsType(source, R.id.pbxInputLayout, "field 'mPbxInputLayout'", TextInputLayout.class);
    target.mChatUrlText = Utils.findRequiredViewAsType(source, R.id.input_chatUrl, "field 'mChatUrlText'", EditText.class);
    target.mChatInputLayout = Utils.findRequiredViewAsType(source, R.id.chatInputLayout, "field 'mChatInputLayout'", TextInputLayout.class);
    target.mAccountText = Utils.findRequiredViewAsType(source, R.id.input_account, "field 'mAccountText'", EditText.class);
    target.mAccountInputLayout = Utils.findRequiredViewAsType(source, R.id.accountInputLayout, "field 'mAccountInputLayout'", TextInputLayout.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mPasswordText'", EditText.class);
    target.mPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'mPasswordInputLayout'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginButton = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap does
    // not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.guest_access, "method 'showInsertSipUri'");
    guestAccessButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showInsertSipUri();
      }
    });
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbxText = null;
    target.mPbxInputLayout = null;
    target.mChatUrlText = null;
    target.mChatInputLayout = null;
    target.mAccountText = null;
    target.mAccountInputLayout = null;
    target.mPasswordText = null;
    target.mPasswordInputLayout = null;

    // The listeners are removed and the button references cleared so that neither the buttons nor
    // their listeners hold on to the destroyed activity.
    loginButton.setOnClickListener(null);
    loginButton = null;
    guestAccessButton.setOnClickListener(null);
    guestAccessButton = null;
  }
}
