package com.normevex.connect.activities.main;

import com.normevex.connect.activities.base.MvpPresenter;

/**
 * Fills the main screen's profile header: the user's avatar, name and extension.
 */
public interface MainPresenter<V extends MainView> extends MvpPresenter<V> {

    void loadAvatar();

    void refreshUserInfo();
}
