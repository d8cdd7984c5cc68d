package com.normevex.connect.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.normevex.connect.Device;
import com.normevex.connect.DeviceWallpaper;
import com.normevex.connect.PbxStandIn;
import com.normevex.connect.Sessions;
import com.normevex.connect.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {
    private static final int PLACEHOLDER_LAYER = 1;

    @Test
    public void extensionMissingFromThePhonebookShowsTheWallpaperAsAvatar() throws Exception {
        PbxStandIn.start();
        MainActivity main = (MainActivity) Sessions.logIn("elena.neri@connect.example", "neri2024");
        SimpleDraweeView avatar = main.findViewById(ViewIds.avatar);
        Device.waitFor(() -> avatar.getHierarchy().hasPlaceholderImage());

        FadeDrawable layers = (FadeDrawable) avatar.getHierarchy().getTopLevelDrawable().getCurrent();
        RoundedColorDrawable placeholder = (RoundedColorDrawable) layers.getDrawable(PLACEHOLDER_LAYER).getCurrent();
        assertEquals(DeviceWallpaper.COLOUR, placeholder.getColor());
        assertTrue(layers.isLayerOn(PLACEHOLDER_LAYER));
    }
}
