package com.vallelix.controller.reactnative;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.vallelix.VallelixApplication;
import com.vallelix.VallelixApplication.Companion.ApplicationMode;

import java.util.Collections;
import java.util.List;

/**
 * The app's package of native modules and views for its React Native side, and the handling of the
 * app's one ReactInstanceManager when the user logs out or the locale changes.
 */
public class VallelixReactPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /**
     * Drops the React context and its JavaScript state (on log out); the next React view starts a
     * fresh one. Destroying also turns developer support off, which a debug build turns on again.
     */
    public static void destroyReactInstance(ReactInstanceManager reactInstanceManager,
                                            VallelixApplication.Companion.ApplicationMode applicationMode) {
        reactInstanceManager.destroy();
        if (applicationMode == ApplicationMode.DEBUG) {
            reactInstanceManager.getDevSupportManager().setDevSupportEnabled(true);
        }
    }

    /**
     * Builds the React context again, e.g. for a new locale; nothing to do while none was started.
     */
    public static void recreateReactContext(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.recreateReactContextInBackground();
        }
    }
}
