package com.cyleRix.TranSpeak.activites;

/**
 * Last step of the delayed speech. It reads the activity's speechEngine field at run time.
 */
class SpeakTextTask implements Runnable {
		final DelayedSpeakTask delayedTask;

		SpeakTextTask(DelayedSpeakTask task) {
			delayedTask = task;
		}

		@Override
		public void run() {
			delayedTask.activity.speechEngine.speak(delayedTask.name);
		}
	}
