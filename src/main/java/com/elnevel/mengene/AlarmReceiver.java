/*
 * Broadcast receiver whose onReceive ignores both the context and the intent it is given.
 */
package com.elnevel.mengene;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
