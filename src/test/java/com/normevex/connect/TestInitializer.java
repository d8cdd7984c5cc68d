package com.normevex.connect;

import androidx.work.impl.WorkManagerImpl;

import com.normevex.stubs.keystore.AndroidKeyStoreProvider;

import java.io.File;

import timber.log.Timber;

/**
 * Robolectric's test application for the manifest's Initializer (found by its name). Before the
 * app's own start it does what a device does for a new process: the device keystore is there, the
 * native library directory is set, and no WorkManager or log tree is left from an earlier process.
 */
public class TestInitializer extends Initializer {
    @Override
    public void onCreate() {
        AndroidKeyStoreProvider.install();
        File nativeLibraries = new File(getApplicationInfo().dataDir, "lib");
        nativeLibraries.mkdirs();
        getApplicationInfo().nativeLibraryDir = nativeLibraries.getPath();
        WorkManagerImpl.setDelegate(null);
        Timber.uprootAll();
        ActiveCallService.serviceRunning = false;
        super.onCreate();
    }
}
