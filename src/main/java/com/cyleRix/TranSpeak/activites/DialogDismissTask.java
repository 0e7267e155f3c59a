/*
 * Runs after SpeakDelayTask's 1500 ms delay: it cancels the activity's progress dialog, then
 * speaks the stored text.
 */
package com.cyleRix.TranSpeak.activites;

class DialogDismissTask implements Runnable {

    final SpeakDelayTask task;

    DialogDismissTask(SpeakDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.activity.progressDialog.cancel();
        task.activity.speechHelper.speak(task.text);
    }

}
