/*
 * Replaces the Robolectric shadow for WallpaperManager so that asking for the wallpaper returns a
 * ColorDrawable. Tests can compare what the app draws with the public COLOUR constant.
 */
package com.normevex.connect;

import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper, in place of Robolectric's own shadow of WallpaperManager, which names a
 * class the SDK 35 jar lacks (android.app.wallpaper.WallpaperDescription) and so cannot load.
 * Registered in robolectric.properties; the wallpaper is a plain colour.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    /**
     * Public so that tests can compare the colour the app shows against this value.
     */
    public static final int COLOUR = Color.rgb(0x2e, 0x5e, 0x8c);

    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(COLOUR);
    }
}
