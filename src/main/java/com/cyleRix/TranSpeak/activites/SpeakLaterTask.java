/*
 * Speaks the SpeakLater's stored text through its activity's ttsHelper when the delayed post
 * fires.
 */
package com.cyleRix.TranSpeak.activites;

class SpeakLaterTask implements Runnable {
    final SpeakLater speakLater;

    SpeakLaterTask(SpeakLater speakLater) {
        this.speakLater = speakLater;
    }

    @Override
    public void run() {
        speakLater.activity.ttsHelper.speak(speakLater.text);
    }
}
