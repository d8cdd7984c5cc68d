package com.normevex.connect.activities.login;

import com.normevex.connect.activities.base.MvpPresenter;

/**
 * Adds no methods beyond MvpPresenter. It only fixes the view type to LoginView.
 */
public interface LoginPresenter<V extends LoginView> extends MvpPresenter<V> {

}
