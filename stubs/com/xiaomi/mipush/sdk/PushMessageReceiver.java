/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver: only the members this library calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onReceiveMessage(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction())) {
            onReceiveMessage(context, new MiPushMessage(intent.getStringExtra("content")));
        } else if ("com.xiaomi.mipush.COMMAND_RESULT".equals(intent.getAction())) {
            onCommandResult(context,
                    new MiPushCommandMessage(intent.getStringArrayListExtra("command_arguments")));
        }
    }
}
