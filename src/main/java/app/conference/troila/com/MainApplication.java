/*
 * Application that gives React Native's host a single package, MyIntentPackage, and on creation
 * hands its context to MyAppInfo so later version lookups work.
 */
package app.conference.troila.com;

import android.app.Application;

import app.conference.troila.com.utils.MyAppInfo;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's native modules with React Native through {@link MyIntentPackage}.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new MyIntentPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This has to run before anything reads MyAppInfo.
        MyAppInfo.init(this);
    }
}
