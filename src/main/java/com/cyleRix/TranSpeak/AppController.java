package com.cyleRix.TranSpeak;

import android.app.Application;
import android.content.Context;

import d.a.c.n;
import d.a.c.o;

/**
 * Application subclass that holds the single static instance and creates the request queue on
 * first use.
 */
public class AppController extends Application {


    public static final String TAG = AppController.class.getSimpleName();

    private o requestQueue;
    private static AppController instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned only after this call, so getInstance() still returns null while
        // it runs.
        f.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());
        instance = this;
    }


    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.r.a_2.c(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Created on first call from the application context, so the queue does not hold a reference
     * to any activity.
     */
    public o getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = d.a.c.w.o.a(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(n<T> req) {
        req.b(TAG);
        getRequestQueue().a( req);
    }



}
