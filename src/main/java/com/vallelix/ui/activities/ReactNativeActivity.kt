package com.vallelix.ui.activities

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * A host of React Native screens: React hands it the back presses that its JavaScript side does not
 * handle.
 */
interface ReactNativeActivity : DefaultHardwareBackBtnHandler
