package com.cyleRix.TranSpeak.activites;

/**
 * Closes the loading dialog, then speaks the message through the activity's ttsLanguage engine.
 */
class DismissAction implements Runnable {
    final DelayedDismissTask task;
    
    DismissAction(DelayedDismissTask delayeddismisstask)
    {
        task = delayeddismisstask;
    }

    @Override
    public void run()
    {
        task.fDialog.cancel();
        task.activity.ttsLanguage.speak(task.fMessage);
    }
}
