// Stand-in for the crash reporting library's entry point (Fabric): c_2.a(context, kits) starts the given kits.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class c_2 {
    private c_2() {
    }

    public static void a(Context context, Crashlytics... kits) {
        for (Crashlytics kit : kits) {
            kit.start();
        }
    }
}
