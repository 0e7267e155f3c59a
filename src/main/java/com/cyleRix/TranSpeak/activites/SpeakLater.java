/*
 * Runnable that, when run, posts SpeakLaterTask about 100 ms later to speak the stored text.
 */
package com.cyleRix.TranSpeak.activites;

import android.os.Handler;

class SpeakLater implements Runnable {
    final ConversationActivity activity;
    final String text;

    SpeakLater(ConversationActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new SpeakLaterTask(this), 100);
    }
}
