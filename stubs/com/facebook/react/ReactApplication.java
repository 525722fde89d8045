// Stand-in for React Native (not served by any registry): the application side of the host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
