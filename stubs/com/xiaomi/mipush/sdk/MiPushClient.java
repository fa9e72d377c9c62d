/*
 * Stand-in for the Xiaomi push SDK's MiPushClient: asks the device's Xiaomi push service
 * (com.xiaomi.xmsf), which is not rebuilt, to register or unregister the app.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    private static final String PACKAGE_XIAOMI = "com.xiaomi.xmsf";

    public static void registerPush(Context context, String appId, String appKey) {
        Intent intent = new Intent("com.xiaomi.mipush.REGISTER").setPackage(PACKAGE_XIAOMI);
        intent.putExtra("app_id", appId);
        intent.putExtra("app_key", appKey);
        context.startService(intent);
    }

    public static void unregisterPush(Context context) {
        context.startService(new Intent("com.xiaomi.mipush.UNREGISTER").setPackage(PACKAGE_XIAOMI));
    }
}
