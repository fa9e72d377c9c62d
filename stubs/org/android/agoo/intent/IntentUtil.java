/*
 * Stand-in for Agoo's IntentUtil: builds the command intent that reports a third-party push id.
 */
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {
    public static Intent createThirdpushComandIntent(Context context, String command) {
        Intent intent = new Intent("org.agoo.android.intent.action.COMMAND");
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", command);
        return intent;
    }
}
