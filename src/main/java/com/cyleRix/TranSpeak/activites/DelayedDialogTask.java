/*
 * Waits 1.5 seconds on a Handler bound to the calling thread, then runs DismissDialogTask, which
 * closes this task's dialog and speaks its text.
 */
package com.cyleRix.TranSpeak.activites;

import android.os.Handler;

import com.cyleRix.TranSpeak.dialogs.LoadingDialog;

class DelayedDialogTask implements Runnable {

		final TranspeakActivity activity;
		final LoadingDialog dialog;
		final String text;

		DelayedDialogTask(TranspeakActivity activity, LoadingDialog dialog, String text) {
			this.activity = activity;
			this.dialog = dialog;
			this.text = text;

		}

		@Override
		public void run() {
			new Handler().postDelayed(new DismissDialogTask(this), 1500);
		}
	}
