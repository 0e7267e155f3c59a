/*
 * speakItem posts this task to the UI thread; its run uses a Handler to schedule DialogDismissTask
 * 1500 ms later, which reads activity and text back from it.
 */
package com.cyleRix.TranSpeak.activites;

import android.os.Handler;

class SpeakDelayTask implements Runnable {

    final SingleItemActivity activity;
    final String text;

    SpeakDelayTask(SingleItemActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {

        new Handler().postDelayed(new DialogDismissTask(this), 1500);
    }

}
