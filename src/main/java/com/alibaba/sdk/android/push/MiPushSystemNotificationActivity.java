/*
 * Turns a notification-click intent into a title, content and extra map for a subclass. The "body"
 * extra is parsed as JSON and flattened to strings, and its "ext" entry is parsed again as nested
 * JSON before onMiPushSysNoticeOpened runs. Subclasses supply only that callback. Parse errors are
 * logged and the callback is skipped.
 */
package com.alibaba.sdk.android.push;

import android.content.Intent;

import com.alibaba.sdk.android.ams.common.logger.AmsLogger;
import com.alibaba.sdk.android.push.common.util.JSONUtils;
import com.taobao.agoo.BaseNotifyClickActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MiPushSystemNotificationActivity extends BaseNotifyClickActivity {
    static final String TAG = "MiPushSysNotice";

    static AmsLogger logger = AmsLogger.getLogger(TAG);

    /**
     * Expects a "body" extra holding JSON with "title" and "content", plus an optional "ext" field
     * that is itself a JSON string. Without a body, nothing is passed on.
     */
    public void onMessage(Intent intent) {
        String body = intent.getStringExtra("body");
        logger.d("Receive notification, body: " + body);
        if (body == null) {
            return;
        }

        try {
            JSONObject bodyJson = new JSONObject(body);
            Map<String, String> noticeMap = JSONUtils.toMap(bodyJson);
            // Absent keys give a null title or content, which is passed on unchanged.
            String title = noticeMap.get("title");
            String content = noticeMap.get("content");

            String ext = noticeMap.get("ext");
            // A missing "ext" becomes an empty JSON object, so it cannot fail to parse. For
            // example, {"title":"a","content":"b"} yields title "a", content "b" and the map built
            // from an empty object.
            JSONObject extJson = ext == null ? new JSONObject() : new JSONObject(ext);
            Map<String, String> extMap = JSONUtils.toMap(extJson);

            onMiPushSysNoticeOpened(title, content, extMap);
        } catch (JSONException e) {
            logger.e("Parse json error, " + e);
        }
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extMap);

}
