package com.cyleRix.TranSpeak.activites;

import android.os.Handler;

import com.cyleRix.TranSpeak.dialogs.LoadingDialog;

/**
 * When run, posts a DismissAction on a new Handler 1.5 seconds later; that action cancels the
 * dialog and then speaks the message through the activity.
 */
class DelayedDismissTask implements Runnable {

    final AddNewItemActivity activity;
    final LoadingDialog dialog;
    final String message;

    @Override
    public void run()
    {
        (new Handler()).postDelayed(new DismissAction(this), 1500L);
    }

    DelayedDismissTask(AddNewItemActivity activity, LoadingDialog dialog, String message)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }
}
