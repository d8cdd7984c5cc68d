// Stand-in for the crash reporting library's core kit (CrashlyticsCore): holds the disabled flag its Builder is given.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static final class Builder {
        private boolean disabled;

        /** Sets the disabled flag. */
        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        /** Builds the core. */
        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
