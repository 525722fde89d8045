// Stand-in for React Native (not served by any registry): events for JavaScript are logged,
// since no JavaScript engine runs here.
package com.facebook.react.modules.core;

import android.util.Log;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        public void emit(String eventName, Object data) {
            Log.i("ReactNative", "emit " + eventName + " " + data);
        }
    }
}
