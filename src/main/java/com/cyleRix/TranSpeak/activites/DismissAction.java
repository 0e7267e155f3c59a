package com.cyleRix.TranSpeak.activites;

/**
 * Closes the loading dialog, then speaks the message through the activity's ttsLanguage engine.
 */
class DismissAction implements Runnable {
    final DelayedDismissTask task;
    
    DismissAction(DelayedDismissTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.dialog.cancel();
        task.activity.ttsLanguage.speak(task.message);
    }
}
