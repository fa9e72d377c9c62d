/*
 * Passes vendor push callbacks into the Agoo pipeline. A pushed payload goes to a newly
 * initialised AgooFactory tagged "huawei", and a ping intent then wakes the channel service. A new
 * token is wrapped in a command intent and handled by an AgooReceiverImpl. Each callback builds
 * its own helper, so nothing carries over between calls, and every failure is caught and logged.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.huawei.android.pushagent.PushReceiver;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.AgooReceiverImpl;
import org.android.agoo.intent.IntentUtil;

/**
 * 华为消息接收服务
 */
public class HuaWeiReceiver extends PushReceiver {
    public static final String TAG = "MPS:HuaWeiReceiver";
    static AmsLogger logger = AmsLogger.getLogger(TAG);
    private AgooFactory agooFactory;
    private AgooReceiverImpl agooImpl;
    /**
     * 接收华为通道时候上报到应用
     */
    @Override
    public void onPushMsg(Context context, byte[] msg, String extra) {
        try {
            // The decoded string is used only for the log line; msgRecevie receives the raw bytes.
            String content = new String(msg, "UTF-8");
            Log.i(TAG, "HuaWeiReceiver,content=" + content);
            agooFactory = new AgooFactory();
            // init must run before msgRecevie, which is why it comes first.
            agooFactory.init(context, null, null);
            agooFactory.msgRecevie(msg, "huawei");

            // After hand-off, the ping is aimed explicitly at ChannelService in this app's own
            // package, and "huawei-bundle" marks its source.
            Intent pingIntent = new Intent();
            pingIntent.setAction("org.agoo.android.intent.action.PING_V4");
            pingIntent.setClassName(context.getPackageName(), "com.taobao.accs.ChannelService");
            pingIntent.putExtra("source", "huawei-bundle");
            context.startService(pingIntent);
            logger.d("HuaWeiReceiver onReceive end");
        } catch (Throwable e) {
            Log.e(TAG, "HuaWeiReceiver,onPushMsg error", e);
        }
    }
    /**
     * 获取到华为通道的deviceToken
     *
     */
    @Override
    public void onToken(Context context, String token) {
        try {
            logger.e("huawei register success，token = " + token);
            // The token travels as the "thirdPushId" extra of a "huaweipushId_report" command
            // intent, which the receiver handles after init.
            Intent intent = IntentUtil.createThirdpushComandIntent(context, "huaweipushId_report");
            intent.putExtra("thirdPushId", token);
            logger.e("report huaweiPushId intent...");
            agooImpl = new AgooReceiverImpl();
            agooImpl.init(context);
            agooImpl.onHandleIntent(intent);
        } catch (Throwable e) {
            logger.e("HuaWeiReceiver,onToken error,e=", e);
        }
    }
}
