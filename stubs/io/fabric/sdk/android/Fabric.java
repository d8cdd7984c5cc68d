// Stand-in for the crash reporting library's entry point (Fabric): Fabric.with(context, kits) starts the given kits.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Returns nothing and accepts only Crashlytics kits, unlike Fabric, whose with takes any Kit
     * and returns the Fabric instance.
     */
    public static void with(Context context, Crashlytics... kits) {
        for (Crashlytics kit : kits) {
            kit.start();
        }
    }
}
