package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-reporting SDK's entry point, which is not served here: it keeps the kits
 * it is given and reports nothing.
 */
public class Fabric {
    private static Object[] kits = new Object[0];

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
