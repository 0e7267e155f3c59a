// Stand-in for Google Mobile Ads' AdListener, which is not served here: the callbacks the app
// overrides (the minified ones under the names it uses); the stand-in ads never call them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void k() {
    }
}
