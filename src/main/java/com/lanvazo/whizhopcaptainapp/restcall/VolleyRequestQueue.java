package com.lanvazo.whizhopcaptainapp.restcall;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public enum VolleyRequestQueue {
    INSTANCE;


    private Context mContext;
    private RequestQueue mRequestQueue;


    /**
     * Set Context for Singleton
     *
     * @param context
     */
    public void setContext(Context context) {
        mContext = context;
        // Each call builds a new queue, so calling it again drops the old queue; pass the
        // application context to avoid holding an activity.
        mRequestQueue = Volley.newRequestQueue(mContext);
    }

    /**
     * VolleyRequestQueue add Request to Queue
     *
     * @param request
     * @param <T>
     * @throws NullPointerException
     */
    public <T> void addToQueue(Request<T> request) throws NullPointerException {
        // Throws NullPointerException if setContext has not been called first.
        mRequestQueue.add(request);
    }

}
