/*
 * Keeps the application context set by init and reads the app's version name from the package
 * manager; init must run before getVersionName.
 */
package app.conference.troila.com.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package information; MainApplication hands it the context.
 */
public class MyAppInfo {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static String getVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty version name instead of an exception.
            return "";
        }
    }
}
