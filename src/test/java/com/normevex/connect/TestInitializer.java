/*
 * onCreate works in a fixed order. It first sets up device services. It then resets static state
 * that would otherwise carry over between tests in the same JVM. Next it runs the app's own start,
 * and last it initialises Fresco with a configuration of its own.
 */
package com.normevex.connect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.work.impl.WorkManagerImpl;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.normevex.connect.activities.IncomingCall;
import com.normevex.connect.utils.AudioHelper;
import com.normevex.connect.utils.ISingletonHolder;
import com.normevex.stubs.keystore.AndroidKeyStoreProvider;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Robolectric's test application for the manifest's Initializer (found by its name). Before the
 * app's own start it does what a device does for a new process: the device keystore is there, the
 * native library directory is set, the network is on line, a default ringtone is set, and nothing
 * is left from an earlier process (WorkManager, log trees, the audio helper, call screens' flags).
 * After it, Fresco keeps encoded images in Java memory: its native memory needs a device's library.
 */
public class TestInitializer extends Initializer {
    private static final Uri RINGTONE = Uri.parse("content://media/internal/audio/media/1");

    @Override
    public void onCreate() {
        AndroidKeyStoreProvider.install();
        // A real directory under the app's data dir, so that code reading nativeLibraryDir gets a
        // path that exists.
        File nativeLibraries = new File(getApplicationInfo().dataDir, "lib");
        nativeLibraries.mkdirs();
        getApplicationInfo().nativeLibraryDir = nativeLibraries.getPath();
        // The device is on line: its network is validated, as WorkManager's constraints check.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The capabilities are attached to whichever network is currently active, so the app sees
        // them through the usual ConnectivityManager queries.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, RINGTONE);
        // Lets MediaPlayer prepare the ringtone under Robolectric. The MediaInfo holds a 30000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, RINGTONE), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // Drops any WorkManager instance made by an earlier test's application, so the app's start
        // builds a new one.
        WorkManagerImpl.setDelegate(null);
        Timber.uprootAll();
        // Static flags outlive one test's application within the JVM, so they are cleared before
        // the app starts.
        ActiveCallService.serviceRunning = false;
        try {
            // The field is private, hence reflection. The value is set with a null target because
            // the field is static.
            Field active = IncomingCall.class.getDeclaredField("active");
            active.setAccessible(true);
            active.set(null, false);
            // A new AudioHelper is built for this application and placed in its singleton holder,
            // replacing one tied to an earlier application.
            Constructor<AudioHelper> audioHelper = AudioHelper.class.getDeclaredConstructor(Context.class);
            audioHelper.setAccessible(true);
            Field instance = ISingletonHolder.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(AudioHelper.Companion.getHolder(), audioHelper.newInstance(this));
        } catch (ReflectiveOperationException e) {
            // A renamed member makes the application start fail outright, instead of leaving stale
            // state behind.
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // Runs after super.onCreate, so Fresco is left with this BUFFER_MEMORY configuration.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
