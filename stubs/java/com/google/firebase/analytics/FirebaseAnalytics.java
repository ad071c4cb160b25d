/*
 * Stand-in for Firebase Analytics (the version the app names is not served, and it reports to
 * Google's servers): it only keeps the collection switch.
 */
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Only stored here and read nowhere, unlike Firebase, which switches the app's data
        // collection by it.
        collectionEnabled = enabled;
    }
}
