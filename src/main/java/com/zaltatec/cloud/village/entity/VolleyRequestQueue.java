/*
 * Lazily creates one process-wide Volley request queue and returns that same queue on every call.
 */
package com.zaltatec.cloud.village.entity;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyRequestQueue {

    private VolleyRequestQueue() {}

    private static VolleyRequestQueue mVolleyRequestQueue = null;
    private static RequestQueue mRequestQueue = null;

    public synchronized static RequestQueue getInstance(Context context){
        if(mVolleyRequestQueue == null) {
            mVolleyRequestQueue = new VolleyRequestQueue();
            // Only the first caller's context builds the queue and later contexts are ignored; the
            // null argument makes Volley use its default network stack.
            mRequestQueue = Volley.newRequestQueue(context,null);
        }
        return mRequestQueue;
    }
}
