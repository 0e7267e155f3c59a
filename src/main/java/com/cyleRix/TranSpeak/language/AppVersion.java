package com.cyleRix.TranSpeak.language;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {

    /**
     * The app's version name from the package manager, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
