package com.elnevel.mengene.library;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SSHelper {
    private static RequestQueue requestQueue;

    /**
     * Records keep their flags as "1" or "0"; only "1" is true.
     */
    public static boolean SSNumberToBool(String number) {
        return "1".equals(number);
    }

    /**
     * The app's one request queue, made on the first call with the application context, so its
     * dispatcher threads start once and hold no screen.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
