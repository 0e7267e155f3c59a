/*
 * Runs once DelayedDialogTask's delay ends: it dismisses the dialog first, then speaks the text
 * through the activity's language2Speaker.
 */
package com.cyleRix.TranSpeak.activites;

class DismissDialogTask implements Runnable {
		final DelayedDialogTask delayedTask;

		DismissDialogTask(DelayedDialogTask task) {
			delayedTask = task;
		}

		@Override
		public void run() {
						
			delayedTask.dialog.dismiss();
			
			delayedTask.activity.language2Speaker.speak(delayedTask.text);
		}
	}
