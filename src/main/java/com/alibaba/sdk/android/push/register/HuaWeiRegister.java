/*
 * Decides from the build brand whether to use this vendor channel. If so, it asks PushReceiver for
 * a token on a new background thread. Both methods catch and log every error, so neither throws.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.os.Build;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.huawei.android.pushagent.PushReceiver;

/**
 * 华为推送注册
 *
 */
public class HuaWeiRegister {
    public static final String TAG = "MPS:HuaWeiRegister";
    static AmsLogger logger = AmsLogger.getLogger(TAG);
    private static final String phoneBrand = Build.BRAND;

    public static boolean checkDevice(Context context) {
        try {
            // The match ignores case, so "HUAWEI", "Huawei" and "Honor" all pass, and any other
            // brand returns false.
            boolean flag = phoneBrand.equalsIgnoreCase("huawei")
                    || phoneBrand.equalsIgnoreCase("honor");
            if(!flag){
                logger.d("HuaWeiRegister checkDevice flag=false");
            }
            return flag;
        } catch (Throwable e) {
            logger.d("HuaWeiRegister checkDevice error=" + e);
            logger.d("HuaWeiRegister checkDevice flag=false");
            return false;
        }
    }

    public static void register(final Context appContext){
        try{
            if(checkDevice(appContext)) {

                Runnable requestToken = new Runnable() {
                    @Override
                    public void run() {
                        logger.e("Register huawei push.");
                        PushReceiver.getToken(appContext);
                    }
                };

                // A fresh thread lets register return at once; nothing waits for the token request
                // or checks its outcome.
                new Thread(requestToken).start();
            } else {
                logger.e("Device not support huawei push, skip register huawei push.");
            }
        } catch (Throwable t) {
            logger.d("Fail to register huawei push", t);
        }
    }
}
