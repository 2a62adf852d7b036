// Stand-in for Firebase Analytics' FirebaseAnalytics (not served by Maven Central): writes each event
// and its parameters to Android's log (tag "FirebaseAnalytics") while collection is on, and drops
// it while off. Every getInstance call returns a new instance with collection off.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {

    public static final class Param {
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String ITEM_NAME = "item_name";
        public static final String SCREEN_NAME = "screen_name";
        public static final String VALUE = "value";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";

        private Param() {
        }
    }

    public static final class Event {
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";

        private Event() {
        }
    }

    private static final String TAG = "FirebaseAnalytics";

    private volatile boolean collectionEnabled = false;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // A new instance each call, with collection off; the SDK returns one shared instance that
        // collects by default.
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Logs "event <name> {k=v, ...}" with the keys sorted, or nothing while collection is off. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        StringBuilder text = new StringBuilder("event ").append(name).append(" {");
        if (params != null) {
            String separator = "";
            for (String key : new TreeSet<>(params.keySet())) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append('}').toString());
    }
}
