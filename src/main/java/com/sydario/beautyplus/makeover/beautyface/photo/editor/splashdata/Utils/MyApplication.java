package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the one Volley request queue the screens share.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate, so getInstance returns null before the Application is created.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    // Made on first use.
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context, so the queue keeps no screen alive.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Queues the request under the tag, so that requests of one tag can be cancelled together.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag is set before queueing so that RequestQueue.cancelAll(tag) reaches this request.
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
