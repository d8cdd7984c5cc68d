package com.normevex.connect.activities.main;

import android.graphics.drawable.Drawable;

import com.normevex.connect.activities.base.MvpView;

/**
 * Calls the profile presenter makes on the main screen's header.
 */
public interface MainView extends MvpView {

    void setUserAndExtension(String user, String extension);

    void setAvatarUri(String uri);

    void setAvatar(Drawable drawable);
}
