/*
 * Supplies React Native with one native module, a new MyIntentModule bound to the React context it
 * is given.
 */
package app.conference.troila.com;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Hands {@link MyIntentModule} ("IntentModule") to React Native.
 */
public class MyIntentPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new MyIntentModule(reactContext));
    }
}
