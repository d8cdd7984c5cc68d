// Stand-in for the crash reporting library's kit (Crashlytics): once started through io.fabric.sdk.android.Fabric, keeps the logged messages and exceptions in memory.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Crashlytics {
    private static volatile Crashlytics instance;

    private final CrashlyticsCore core;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /** The kit started last, or null before any start. */
    public static Crashlytics getInstance() {
        return instance;
    }

    /** Called by the Fabric stand-in when it starts this kit. */
    public void start() {
        instance = this;
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    public List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    public List<Throwable> getExceptions() {
        return new ArrayList<>(exceptions);
    }

    /** Logs a message; dropped before the kit starts or when its core is disabled. */
    public static void log(String message) {
        Crashlytics kit = active();
        // The message only goes into this in-memory list; the real kit writes it to a log that is
        // sent with the next crash report.
        if (kit != null) kit.messages.add(message);
    }

    /** Logs an exception; dropped before the kit starts or when its core is disabled. */
    public static void logException(Throwable throwable) {
        Crashlytics kit = active();
        if (kit != null && throwable != null) kit.exceptions.add(throwable);
    }

    private static Crashlytics active() {
        Crashlytics kit = instance;
        return kit != null && !kit.core.isDisabled() ? kit : null;
    }

    /** Builder: core(core) sets the core, build() builds the kit. */
    public static final class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
