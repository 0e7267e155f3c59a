/*
 * Application subclass that starts Crashlytics through Fabric, installs multidex, publishes itself
 * through a static accessor, and builds one Volley request queue on first use. Every part of the
 * app shares that queue, and each request added through addToRequestQueue gets the same tag.
 */
package com.cyleRix.TranSpeak;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class AppController extends Application {


    public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue requestQueue;
    private static AppController instance;


    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Set only here, so getInstance returns null until the application has been created.
        instance = this;
    }


    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so secondary dex files are loaded before any app code needs them.
        MultiDex.install(this);
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Built lazily from the application context on first request; later calls return the same
        // queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The common tag lets all requests added here be cancelled together with the queue's
        // cancelAll(tag).
        req.setTag(TAG);
        getRequestQueue().add( req);
    }



}
