/*
 * Checks that the manifest registers exactly one service in this package for the instance-id
 * event, and that starting it with that intent subscribes to topic "global". The subscription is
 * seen through the log line written by the FirebaseMessaging class.
 */
package com.evrenia.abbreviations.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void tokenRefreshSubscribesToGlobalTopic() {
        Context context = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT")
                .setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(refresh, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseInstanceIDService.class.getName(), services.get(0).serviceInfo.name);

        // This calls onStartCommand with flags 0 and startId 1. The base class dispatches this
        // action to onTokenRefresh.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseMessaging");
        // Exactly one log line means one subscription per refresh.
        assertEquals(1, logs.size());
        assertEquals("subscribed to topic global", logs.get(0).msg);
    }
}
