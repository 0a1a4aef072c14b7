/*
 * Dismisses a posted notification when a broadcast with action btn_action arrives, cancelling the
 * id carried in the TYPE_4 extra.
 */
package com.obmetra.mobile.apps.soft.update.studio.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationActionReceiver extends BroadcastReceiver {

    int notificationId;
    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("NotificationActionReceiver.onReceive ");
        if (intent.getAction().equalsIgnoreCase("btn_action")) {
            // A missing extra falls back to id 0, so the notification posted with id 0, if any, is
            // cancelled.
            notificationId = intent.getIntExtra("TYPE_4",0);

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }
}
