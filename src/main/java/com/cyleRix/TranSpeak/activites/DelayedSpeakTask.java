/*
 * Delays speech by 1.5 seconds: run posts a SpeakTextTask on the calling thread's Handler, and
 * that task speaks name through the activity's speechEngine.
 */
package com.cyleRix.TranSpeak.activites;

import android.os.Handler;

class DelayedSpeakTask implements Runnable {

		final SpeakNativeActivity activity;
		final String name;

		DelayedSpeakTask(SpeakNativeActivity activity, String name) {
			this.activity = activity;
			this.name = name;

		}

		@Override
		public void run() {
			new Handler().postDelayed(new SpeakTextTask(this), 1500);
		}
	}
