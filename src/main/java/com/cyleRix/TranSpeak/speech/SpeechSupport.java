/*
 * Holds no state; its only member is a constructor that takes an Android Context and stores
 * nothing.
 */
package com.cyleRix.TranSpeak.speech;

import android.content.Context;

public class SpeechSupport {

    public SpeechSupport(Context context) {
    }
}
