// Stand-in for the crash reporting library's core kit (CrashlyticsCore): holds the disabled flag its builder d_2 is given.
package com.crashlytics.android.core;

public final class j {
    private final boolean disabled;

    private j(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static final class d_2 {
        private boolean disabled;

        /** Sets the disabled flag. */
        public d_2 a(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        /** Builds the core. */
        public j a() {
            return new j(disabled);
        }
    }
}
