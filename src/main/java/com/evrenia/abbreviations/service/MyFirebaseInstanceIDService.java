/*
 * On every token refresh, subscribes this app instance to the Firebase Cloud Messaging topic
 * "global" so that messages sent to that topic reach it.
 */
package com.evrenia.abbreviations.service;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        FirebaseMessaging.getInstance().subscribeToTopic("global");

    }


}
