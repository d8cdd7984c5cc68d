package com.normevex.connect.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {
    /**
     * Indexes into the FadeDrawable's layers, used with getDrawable and isLayerOn.
     */
    private static final int PLACEHOLDER_LAYER = 1;
    private static final int ACTUAL_IMAGE_LAYER = 2;
    /** The one colour of Mario Rossi's phonebook photo (stubs/pbx/data.json). */
    private static final int PHOTO_COLOUR = 0xff286ebe;

    @Test
    public void extensionMissingFromThePhonebookShowsTheWallpaperAsAvatar() throws Exception {
        PbxStandIn.start();
        MainActivity main = (MainActivity) Sessions.logIn("elena.neri@connect.example", "neri2024");
        SimpleDraweeView avatar = main.findViewById(ViewIds.avatar);
        // Taken once; the layers change in place, so the waitFor below polls this same object.
        FadeDrawable layers = (FadeDrawable) avatar.getHierarchy().getTopLevelDrawable().getCurrent();
        // The layout's own placeholder shows until the phonebook search has answered.
        Device.waitFor(() -> layers.getDrawable(PLACEHOLDER_LAYER).getCurrent() instanceof RoundedColorDrawable);
        RoundedColorDrawable placeholder = (RoundedColorDrawable) layers.getDrawable(PLACEHOLDER_LAYER).getCurrent();
        // The placeholder takes the wallpaper's colour instead of the layout's own placeholder.
        assertEquals(DeviceWallpaper.COLOUR, placeholder.getColor());
        assertTrue(layers.isLayerOn(PLACEHOLDER_LAYER));
    }

    /** Native graphics, as a device has: Fresco decodes into a reused bitmap, for a shown window only. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void phonebookPhotoBecomesTheAvatar() throws Exception {
        PbxStandIn.start();
        MainActivity main = (MainActivity) Sessions.logIn("mario.rossi@connect.example", "rossi2024");
        SimpleDraweeView avatar = main.findViewById(ViewIds.avatar);
        FadeDrawable layers = (FadeDrawable) avatar.getHierarchy().getTopLevelDrawable().getCurrent();
        // The actual-image layer turns on only once the photo has been decoded.
        Device.waitFor(() -> layers.isLayerOn(ACTUAL_IMAGE_LAYER));

        // The actual-image layer is drawn into a bitmap the size of the view. Because the photo is
        // a single colour, the centre pixel must equal PHOTO_COLOUR.
        Bitmap shown = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        layers.getDrawable(ACTUAL_IMAGE_LAYER).draw(new Canvas(shown));
        assertEquals(PHOTO_COLOUR, shown.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
    }
}
