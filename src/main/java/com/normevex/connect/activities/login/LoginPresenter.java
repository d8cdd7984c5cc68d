package com.normevex.connect.activities.login;

import com.normevex.connect.activities.base.MvpPresenter;

/**
 * Fixes the view type to LoginView and takes the login form's values.
 */
public interface LoginPresenter<V extends LoginView> extends MvpPresenter<V> {
    void login(String pbx, String chatUrl, String user, String password);

}
