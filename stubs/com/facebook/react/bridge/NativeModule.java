// Stand-in for React Native (not served by any registry): a module JavaScript calls by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
