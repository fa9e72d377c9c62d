/*
 * Stand-in for Agoo's AgooFactory: hands a pushed message to the app as a broadcast.
 */
package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

public class AgooFactory {
    private Context context;

    /**
     * The last two arguments are not used here; callers leave them null.
     */
    public void init(Context context, Object notifyManager, Object messageService) {
        this.context = context;
    }

    public void msgRecevie(byte[] msg, String source) {
        Intent intent = new Intent("org.agoo.android.intent.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("body", new String(msg, StandardCharsets.UTF_8));
        intent.putExtra("source", source);
        context.sendBroadcast(intent);
    }
}
