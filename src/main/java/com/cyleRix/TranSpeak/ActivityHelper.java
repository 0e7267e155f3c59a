/*
 * Offers a constructor taking a context and an activity, plus attach, detach and refresh calls; it
 * keeps no state.
 */
package com.cyleRix.TranSpeak;

import android.app.Activity;
import android.content.Context;

public class ActivityHelper {
    public ActivityHelper(Context context, Activity activity){

    }

    public void detach() { }

    public void attach() {

    }

    public void refresh() {

    }

}
