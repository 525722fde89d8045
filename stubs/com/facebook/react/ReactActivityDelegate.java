// Stand-in for React Native (not served by any registry): loads the app. No JavaScript engine
// runs here; loading logs the component and the launch options it would be started with.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    private ReactApplicationContext getReactContext() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactContext();
    }

    protected void onCreate(Bundle savedInstanceState) {
        Bundle options = getLaunchOptions();
        // Only flags the context running; no root view is attached.
        getReactContext().startApplication();
        Log.i("ReactNative", "Running \"" + mMainComponentName + "\" with " + options);
    }

    protected void onResume() {
        getReactContext().onHostResume(mActivity);
    }

    protected void onDestroy() {
        getReactContext().onHostDestroy(mActivity);
    }
}
