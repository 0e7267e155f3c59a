/*
 * Runnable that, run on the UI thread, schedules DismissLaterTask to cancel the given loading
 * dialog about one second later.
 */
package com.cyleRix.TranSpeak.activites;

import android.os.Handler;

import com.cyleRix.TranSpeak.dialogs.LoadingDialog;

class DismissLater implements Runnable {
    final LoadingDialog dialog;

    DismissLater(ConversationActivity activity, LoadingDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void run() {
        new Handler().postDelayed(new DismissLaterTask(this), 1000);
    }
}
