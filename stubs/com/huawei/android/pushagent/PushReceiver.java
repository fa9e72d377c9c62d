/*
 * Stand-in for the Huawei push SDK's PushReceiver: only the members this library calls. The
 * device's Huawei push service that answers getToken is not rebuilt.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {

    public abstract void onPushMsg(Context context, byte[] msg, String extra);

    public abstract void onToken(Context context, String token);

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.huawei.android.push.intent.REGISTRATION".equals(intent.getAction())) {
            onToken(context, intent.getStringExtra("device_token"));
        } else if ("com.huawei.android.push.intent.RECEIVE".equals(intent.getAction())) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), intent.getStringExtra("extra"));
        }
    }

    /**
     * Asks the device's Huawei push service for a token; it answers with a REGISTRATION broadcast.
     */
    public static void getToken(Context context) {
        Intent intent = new Intent("com.huawei.android.push.intent.REGISTER");
        intent.setPackage("com.huawei.android.pushagent");
        intent.putExtra("pkg_name", context.getPackageName());
        context.startService(intent);
    }
}
