/*
 * Maps animation progress t to 1 − e^(−t/decay)·cos(frequency·t), a wave whose swings around 1
 * shrink as the exponential term decays.
 */
package com.cyleRix.TranSpeak;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private double decay = 1.0;
    private double frequency = 10;

    public ElasticInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    public float getInterpolation(float inputInterpolation) {
        // At t = 0 the result is 0. At t = 1 with decay 1 and frequency 10 it is 1 − 0.368·cos(10)
        // ≈ 1.31, so values can overshoot past 1.
        float interpolation =
                (float) (-1.0 * Math.pow(Math.E, (-inputInterpolation / decay)) *
                        Math.cos(frequency * inputInterpolation) + 1);
        return interpolation;
    }
}
