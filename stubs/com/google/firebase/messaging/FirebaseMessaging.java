package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase Cloud Messaging, whose topic subscription needs Google's push server: it
 * writes each subscription to the Android log, where a run can see it.
 */
public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Unlike Firebase, which registers the app instance with the topic, this stub only logs,
        // so no topic message ever reaches the app.
        Log.i(TAG, "subscribed to topic " + topic);
    }
}
