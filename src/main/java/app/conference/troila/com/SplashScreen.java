/*
 * Shows the launch layout in an uncancelable dialog over an activity and later dismisses it. Both
 * steps run on that activity's UI thread.
 */
package app.conference.troila.com;

import android.app.Activity;
import android.app.Dialog;

/**
 * Covers the app with the launch layout until JavaScript calls IntentModule.hide.
 */
public class SplashScreen {
    /**
     * Only one dialog is tracked, so a second show replaces the reference and hide dismisses only
     * the latest.
     */
    private static Dialog mSplashDialog;

    public static void show(final Activity activity, final boolean fullScreen) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no splash.
                if (activity.isFinishing()) return;
                mSplashDialog = new Dialog(activity, fullScreen
                        ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
                mSplashDialog.setContentView(R.layout.launch_screen);
                mSplashDialog.setCancelable(false);
                mSplashDialog.show();
            }
        });
    }

    public static void hide(Activity activity) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
                // The field is cleared even if the dialog was already gone, so repeated hides do
                // nothing.
                mSplashDialog = null;
            }
        });
    }
}
