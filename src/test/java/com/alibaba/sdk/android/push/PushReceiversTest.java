/*
 * Sends the broadcasts that the Huawei and Xiaomi push SDKs would deliver and checks what the
 * receivers declared in the manifest pass on. Messages should be re-broadcast with the Agoo
 * RECEIVE action, push ids should be stored in the "agoo" SharedPreferences, and opened
 * notifications should be parsed into a title, content and extras. Every broadcast goes through
 * send, which drains the main looper so the receivers have run before any assertion.
 */
package com.alibaba.sdk.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 to 5: the broadcasts reach the receivers declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is private; this is the store where AgooReceiverImpl writes each reported id, keyed
     * by command name such as huaweipushId_report.
     */
    private final SharedPreferences agoo = app.getSharedPreferences("agoo", 0);

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper, so idling it delivers the intent, along with any
        // broadcast a receiver sends in turn, before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent agooMessage() {
        // Scans every broadcast the app has sent, the test's own included, and returns the first
        // with the Agoo action, or null when there is none.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("org.agoo.android.intent.action.RECEIVE".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void huaweiMessageGoesToAgooThenPingsChannelService() {
        send(new Intent("com.huawei.android.push.intent.RECEIVE")
                .putExtra("msg_data", "{'id':1}".getBytes(StandardCharsets.UTF_8))
                .putExtra("extra", "x"));

        Intent message = agooMessage();
        assertEquals("{'id':1}", message.getStringExtra("body"));
        assertEquals("huawei", message.getStringExtra("source"));
        // getNextStartedService removes the intent from the queue, whereas peekNextStartedService
        // leaves it in place.
        Intent ping = shadowOf(app).getNextStartedService();
        assertEquals("org.agoo.android.intent.action.PING_V4", ping.getAction());
        assertEquals(new ComponentName(app.getPackageName(), "com.taobao.accs.ChannelService"),
                ping.getComponent());
        // The message carries the source "huawei" and the ping carries "huawei-bundle"; both are
        // checked so that the two labels cannot be swapped unnoticed.
        assertEquals("huawei-bundle", ping.getStringExtra("source"));
    }

    @Test
    public void huaweiTokenIsReported() {
        send(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("device_token", "tok"));

        assertEquals("tok", agoo.getString("huaweipushId_report", null));
    }

    @Test
    public void xiaomiRegIdIsReportedOnlyWhenPresent() {
        Intent result = new Intent("com.xiaomi.mipush.COMMAND_RESULT");
        // The same Intent object is reused, and each putStringArrayListExtra replaces the previous
        // list, so the sends carry no arguments, an empty list, a list holding one empty string,
        // and finally ["reg", "x"].
        send(result);
        send(result.putStringArrayListExtra("command_arguments", new ArrayList<String>()));
        send(result.putStringArrayListExtra("command_arguments", new ArrayList<>(Arrays.asList(""))));
        // None of the first three sends may store an id: a missing list, an empty list and an
        // empty first argument all count as no registration id.
        assertEquals(false, agoo.contains("mipushId_report"));

        send(result.putStringArrayListExtra("command_arguments", new ArrayList<>(Arrays.asList("reg", "x"))));
        // Only the first argument, "reg", is stored; "x" is ignored.
        assertEquals("reg", agoo.getString("mipushId_report", null));
    }

    @Test
    public void xiaomiMessageGoesToAgooAndNullContentIsDropped() {
        // Without a "content" extra the receiver gets a message whose content is null, and nothing
        // may be passed on to Agoo.
        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE"));
        assertNull(agooMessage());

        send(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("content", "hello"));
        assertEquals("hello", agooMessage().getStringExtra("body"));
        assertEquals("xiaomi", agooMessage().getStringExtra("source"));
    }

    /**
     * Records what MiPushSystemNotificationActivity passes to its callback; the fields stay null
     * when the callback never runs.
     */
    public static class OpenedActivity extends MiPushSystemNotificationActivity {
        String title, content;
        Map<String, String> extMap;

        @Override
        protected void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extMap) {
            this.title = title;
            this.content = content;
            this.extMap = extMap;
        }
    }

    private OpenedActivity open(String body) {
        Intent intent = new Intent(app, OpenedActivity.class).putExtra("body", body);
        // create() runs onCreate, where BaseNotifyClickActivity hands the launch intent to
        // onMessage, so parsing is done by the time get returns.
        return Robolectric.buildActivity(OpenedActivity.class, intent).create().get();
    }

    @Test
    public void openedNotificationIsParsedAndBadJsonGivesNoCallback() {
        // ext is itself a JSON string inside the body; after flattening, its number 2 comes back
        // as the string "2".
        OpenedActivity opened = open("{'title':'T','content':'C','ext':\"{'k':'v','n':2}\"}");
        assertEquals("T", opened.title);
        assertEquals("C", opened.content);
        assertEquals("v", opened.extMap.get("k"));
        assertEquals("2", opened.extMap.get("n"));

        // Text that is not JSON and a missing body both leave extMap null, meaning no callback was
        // made; a body without ext still calls back, with an empty map.
        assertNull(open("not json").extMap);
        assertNull(open(null).extMap);
        assertEquals("{}", open("{'title':'T'}").extMap.toString());
    }
}
