// Stand-in for React Native (not served by any registry): the context holds the native
// modules, the current activity and whether the JavaScript app is running.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps native modules, the resumed activity and a started flag; getJSModule reflectively
 * constructs the given class, where React Native returns a proxy into JavaScript.
 */
public class ReactContext extends ContextWrapper {
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private Activity currentActivity;
    private boolean running;

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        nativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : nativeModules) {
            if (moduleClass.isInstance(module)) return moduleClass.cast(module);
        }
        return null;
    }

    public void startApplication() {
        running = true;
    }

    public boolean hasActiveCatalystInstance() {
        return running;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        try {
            return jsInterface.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(jsInterface.getName(), e);
        }
    }
}
