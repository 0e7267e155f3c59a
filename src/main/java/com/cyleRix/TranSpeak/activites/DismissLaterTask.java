/*
 * Cancels the loading dialog held by its DismissLater when the delayed post fires.
 */
package com.cyleRix.TranSpeak.activites;

class DismissLaterTask implements Runnable {
    final DismissLater dismissLater;

    DismissLaterTask(DismissLater dismissLater) {
        this.dismissLater = dismissLater;
    }

    @Override
    public void run() {

        dismissLater.dialog.cancel();
    }
}
