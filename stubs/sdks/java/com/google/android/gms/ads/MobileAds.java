// Stand-in for Google Mobile Ads' MobileAds (not served by Maven Central): records that the SDK was
// initialized.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static volatile boolean initialized = false;

    private MobileAds() {
    }

    /**
     * Only records the call and ignores the context.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    /** Test-only: whether initialize was called. */
    public static boolean isInitialized() {
        return initialized;
    }

    /** Test-only: forgets that initialize was called. */
    public static void reset() {
        initialized = false;
    }
}
