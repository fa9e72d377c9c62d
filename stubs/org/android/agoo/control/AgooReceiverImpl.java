/*
 * Stand-in for Agoo's AgooReceiverImpl: keeps each reported third-party push id, as the push
 * server would, in the app's SharedPreferences "agoo" under the command's name.
 */
package org.android.agoo.control;

import android.content.Context;
import android.content.Intent;

public class AgooReceiverImpl {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void onHandleIntent(Intent intent) {
        context.getSharedPreferences("agoo", Context.MODE_PRIVATE).edit()
                .putString(intent.getStringExtra("command"), intent.getStringExtra("thirdPushId"))
                .apply();
    }
}
