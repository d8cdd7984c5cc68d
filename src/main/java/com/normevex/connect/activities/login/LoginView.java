/*
 * Callbacks the presenter uses to drive the login screen. Each boolean shows or hides the matching
 * field error or progress; showSipAccounts passes the accounts found.
 */
package com.normevex.connect.activities.login;

import com.normevex.connect.activities.base.MvpView;
import com.normevex.connect.webservices.orchestra.models.mapped.SipAccount;

import java.util.ArrayList;

public interface LoginView extends MvpView {

    void showAccountError(boolean visible);

    void showPasswordError(boolean visible);

    void showPbxError(boolean visible);

    void showChatError(boolean visible);

    void setProgressVisible(boolean visible);

    void showSipAccounts(ArrayList<SipAccount> sipAccounts);

}
