// Stand-in for the Facebook SDK's FacebookSdk (not served by Maven Central): keeps the auto-init
// flag and whether the SDK was fully initialized.
package com.facebook;

public final class FacebookSdk {

    private static volatile boolean autoInitEnabled = false;
    private static volatile boolean fullyInitialized = false;

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public static boolean getAutoInitEnabled() {
        return autoInitEnabled;
    }

    /**
     * Only records the call; the SDK starts its work here.
     */
    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    /** Test-only: whether fullyInitialize was called. */
    public static boolean isFullyInitialized() {
        return fullyInitialized;
    }

    /** Test-only: back to the start state (auto-init off, not initialized). */
    public static void reset() {
        autoInitEnabled = false;
        fullyInitialized = false;
    }
}
