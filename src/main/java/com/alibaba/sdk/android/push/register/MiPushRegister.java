/*
 * Gates registration with MiPushClient on two checks: the build brand and the installed version of
 * the com.xiaomi.xmsf package. It also offers unregister as a thin wrapper. register calls
 * checkDevice first and registers only when it returns true. Every path, including any thrown
 * error, is logged and never rethrown, so callers cannot tell a successful registration from a
 * skip.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送注册
 *
 */
public class MiPushRegister {
    public static final String TAG = "MPS:MiPushRegister";
    static AmsLogger logger = AmsLogger.getLogger(TAG);
    /**
     * 小米推送协议包名
     */
    private static final String PACKAGE_XIAOMI = "com.xiaomi.xmsf";

    /**
     * Kept lowercase so it can be compared with the lowercased brand.
     */
    private static final String XIAOMI = "Xiaomi".toLowerCase();
    private static final String phoneBrand = Build.BRAND;


    public static boolean checkDevice(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo pkgInfo;
            // Lowercasing the brand before TextUtils.equals makes the match case-insensitive, so
            // "XIAOMI" and "xiaomi" both pass.
            if (TextUtils.equals(XIAOMI, phoneBrand.toLowerCase())) {
                // GET_SERVICES is requested but only versionCode is read. A missing package makes
                // getPackageInfo throw NameNotFoundException, which the catch turns into false.
                pkgInfo = manager
                        .getPackageInfo(PACKAGE_XIAOMI,
                                PackageManager.GET_SERVICES);
                if (pkgInfo != null) {
                    // 105 is the lowest accepted version: 104 returns false, while 105 and above
                    // return true.
                    if (pkgInfo.versionCode < 105) {
                        logger.e("MiPushRegistar checkDevice flag=false");
                        return false;
                    } else {
                        logger.e("MiPushRegistar checkDevice flag=true");
                        return true;
                    }
                } else {
                    logger.e("MiPushRegistar checkDevice flag=false");
                    return false;
                }
            } else {
                logger.e("MiPushRegistar checkDevice flag=false");
                return false;
            }
        } catch (Throwable e) {
            logger.e("MiPushRegistar checkDevice error=" + e);
            logger.e("MiPushRegistar checkDevice flag=false");
            return false;
        }
    }

    public static void register(Context appContext, String XIAOMI_ID, String XIAOMI_KEY){
        try{
            if(checkDevice(appContext)) {
                logger.e("Register mipush.");
                // The id and key are passed through unchecked, so null or empty values go straight
                // to MiPushClient.
                MiPushClient.registerPush(appContext, XIAOMI_ID, XIAOMI_KEY);
            } else {
                logger.e("Device not support mipush, skip register mipush.");
            }
        } catch (Throwable t) {
            logger.e("Fail to register mipush", t);
        }
    }

    public static void unregister(Context context) {
        try {
            // Unregistering skips the device check, so it is tried on any device and a failure is
            // only logged.
            MiPushClient.unregisterPush(context);
        } catch (Throwable t) {
            logger.e("MiPush unregister error: ", t);
        }
    }

}
