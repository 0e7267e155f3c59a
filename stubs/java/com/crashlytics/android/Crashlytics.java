package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit, which is not served here: it collects and sends nothing.
 */
public class Crashlytics {
}
