/*
 * Feeds vendor push callbacks into the Agoo pipeline. A command result that carries a registration
 * id is reported as a "mipushId_report" intent through AgooReceiverImpl. A pass-through message's
 * text is re-encoded as UTF-8 and given to AgooFactory with the source "xiaomi". Each callback
 * creates and initialises its own helper before use, so the fields hold only the latest instance.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.AgooReceiverImpl;
import org.android.agoo.intent.IntentUtil;

/**
 * 小米推送注册后DeviceToken获取，消息到达后广播消息接收
 */
public class MiPushBroadcastReceiver extends PushMessageReceiver {
    public static final String TAG = "MPS:MiPushReceiver";
    static AmsLogger logger = AmsLogger.getLogger(TAG);
    private AgooFactory agooFactory;
    private AgooReceiverImpl agooImpl;
    /**
     * 注册小米推送服务，服务端返回deviceToken
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        logger.d("MiPushBroadcastReceiver onCommandResult...........message=" + message.toString());
        // Only the first command argument is taken as the registration id; any later arguments are
        // ignored.
        List<String> arguments = message.getCommandArguments();
        String regId = null;
        if (arguments != null && !arguments.isEmpty()) {
            regId = arguments.get(0);
        }
        // Only a non-empty id is reported. A null or empty argument list, or an empty first
        // argument, falls to the else branch and is just logged. This method has no try/catch, so
        // an exception from the report reaches the caller.
        if (arguments != null && !arguments.isEmpty() && regId != null && regId.length() != 0) {
            Intent intent = IntentUtil.createThirdpushComandIntent(context, "mipushId_report");
            intent.putExtra("thirdPushId", regId);
            logger.d("report mipushId intent begin...");
            agooImpl = new AgooReceiverImpl();
            agooImpl.init(context);
            agooImpl.onHandleIntent(intent);
            logger.e("XiaoMi register success. regid=" + regId);
        } else {
            logger.d("MiPushBroadcastReceiver onCommandResult,regId=null");
        }
    }

    /**
     * 接收服务器推送的透明消息
     */
    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        try {
            agooFactory = new AgooFactory();
            agooFactory.init(context, null, null);
            // A null content makes getBytes throw inside the try, so the message is dropped with
            // only a log line.
            String msg = message.getContent();
            Log.d(TAG, "onReceiveMessage,msg=" + msg);
            agooFactory.msgRecevie(msg.getBytes("UTF-8"), "xiaomi");
        } catch (Throwable e) {
            Log.e(TAG, "xiaomi onReceive error=" + e);
        }
    }
}
