/*
 * Hosts a React Native screen inside a fragment and keeps the injected ReactInstanceManager in
 * step with the fragment lifecycle. onAttach and onDetach attach and detach the root view,
 * onResume, onPause and onDestroy forward host events, and onCreateView starts the JS app with the
 * fragment arguments as props. The fragment also sends a title, an elevation and a conversation
 * FAB to the hosting activity through an ActivityConfigurationReceiver, a FragmentBridgeViewModel,
 * or both. FAB clicks and key-ups can reach it through that view model. A FAB click opens
 * SelectUsersActivity for a result, and the chosen user ids go back to JavaScript as a
 * startConversation event.
 */
package com.vallelix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.vallelix.VallelixApplication;
import com.vallelix.controller.reactnative.VallelixReactPackage;
import com.vallelix.ui.activities.ActivityConfiguration;
import com.vallelix.ui.activities.ActivityConfigurationReceiver;
import com.vallelix.ui.activities.FragmentContainerActionListener;
import com.vallelix.ui.activities.ReactNativeActivity;
import com.vallelix.ui.activities.SelectUsersActivity;
import com.vallelix.ui.view.FabAction;
import com.vallelix.ui.view.FabState;
import com.vallelix.util.Logger;
import com.vallelix.viewmodel.BridgeViewModel;
import com.vallelix.viewmodel.FragmentBridgeViewModel;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import nl.vallelix.pennconnect.R;

public class ReactNativeFragment extends Fragment implements FragmentContainerActionListener {
    @Inject ReactInstanceManager reactInstanceManager;
    @Inject VallelixApplication.Companion.ApplicationMode applicationMode;
    @Inject ViewModelProvider.Factory viewModelsFactory;

    public static final String TAG = ReactNativeFragment.class.getSimpleName();
    public static final String FULL_TAG = ReactNativeFragment.class.getName();
    /**
     * When a result arrives with this request code on Android M or later, a toast is shown if the
     * app still may not draw over other apps.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1;

    protected ReactRootView reactRootView;
    private FragmentBridgeViewModel fragmentBridgeViewModel;
    private ActivityConfigurationReceiver activityConfigurationReceiver;
    /**
     * Set in onCreate and compared in onConfigurationChanged, so the React context is recreated
     * only when the locale text actually changes.
     */
    private String currentLocale;

    /**
     * The Bundle becomes the fragment arguments and later the initial props of the React app. If
     * it is null, onCreateView only logs a warning and leaves the view blank.
     */
    public static ReactNativeFragment newInstance(Bundle props) {
        ReactNativeFragment fragment = new ReactNativeFragment();
        fragment.setArguments(props);
        return fragment;
    }

    /** @return true if an activity is currently registered with the React context. */
    private boolean hasRegisteredReactActivity() {
        if (reactInstanceManager == null) {
            return false;
        }
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return false;
        }
        // onPause and onDestroy forward host events only when this returns true. They skip the
        // call while there is no React context, or while no activity has been registered with it.
        return reactContext.getCurrentActivity() != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
                Toast.makeText(getActivity(), "React Native debugging blocked", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                emitStartConversationEvent(data.getStringArrayListExtra(SelectUsersActivity.SELECTED_USERS_EIDS));
            }
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        // Injection runs before anything else so that reactInstanceManager is set before it is
        // used below.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);

        // The host has to be a ReactNativeActivity because onResume casts it to that type for the
        // second argument of onHostResume.
        if (!(context instanceof ReactNativeActivity)) {
            throw new Error("ReactNativeFragment can only be attached to activities implementing ReactNativeActivity");
        }

        // This runs only when a root view is still held from an earlier onCreateView.
        if (reactRootView != null) {
            reactInstanceManager.attachRootView(reactRootView);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (reactInstanceManager == null) {
            return false;
        }

        // Once a manager exists, every back press counts as handled, and React Native decides what
        // it does.
        reactInstanceManager.onBackPressed();
        return true;
    }

    /**
     * Recreates the React context when the locale has changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String newLocale = newConfig.locale.toString();
        if (!newLocale.equals(currentLocale)) {
            // For example, switching from en_US to nl_NL recreates the context once. A later
            // rotation with the same locale leaves the context alone.
            VallelixReactPackage.recreateReactContext(reactInstanceManager);
            currentLocale = newLocale;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so fields such as currentLocale
        // survive while the view is rebuilt.
        setRetainInstance(true);
        Configuration configuration = getResources().getConfiguration();
        currentLocale = configuration.locale.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(getActivity());

        reactRootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Bundle props = getArguments();
        if (props != null) {
            // The arguments become the initial props of the JS component registered under this
            // name.
            reactRootView.startReactApplication(reactInstanceManager, "VallelixReactNativeApp", props);
        } else {
            Logger.reportWarning(TAG, "No props available; don't know how to start React Native view. You might've forgot to call setProps() inside your activity.");
        }

        return reactRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must be resolved before onUpdateRequired, which sends the configuration
        // to it. Observation is tied to the view lifecycle, so it stops when the view is
        // destroyed.
        initViewModel();
        onUpdateRequired();

        if (fragmentBridgeViewModel != null) {
            fragmentBridgeViewModel.observeActivityCalls(getViewLifecycleOwner(), event -> {
                // The FAB action and the key-up code are checked separately, so one event can
                // cause both. FAB actions other than CONVERSATION, and a null key code, are
                // ignored.
                FabAction fabEvent = event.getFabAction().get(event);
                if (fabEvent == FabAction.CONVERSATION) {
                    onFabClicked(fabEvent);
                }

                Integer keyUpEvent = event.getKeyUp().get(event);
                if(keyUpEvent != null) {
                    onKeyUp(keyUpEvent);
                }
            });
        }
    }

    @Override
    public void onReshown() {
    }

    @Override
    public void onShown() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (hasRegisteredReactActivity()) {
            reactInstanceManager.onHostDestroy(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (reactRootView != null) {
            // Unmounting stops the JS component shown in this view. Setting the field to null
            // means onAttach and onDetach find no view to attach or detach.
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDetach() {
        super.onDetach();

        if (reactRootView != null) {
            reactInstanceManager.detachRootView(reactRootView);
        }
    }

    @Override
    public void onFabClicked(FabAction fabAction) {
        openStartConversationActivity();
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        if (reactInstanceManager == null) {
            return false;
        }

        // Menu opens the React Native developer options dialog and consumes the key; every other
        // key is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();

        if (hasRegisteredReactActivity()) {
            reactInstanceManager.onHostPause(getActivity());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();

        if (reactInstanceManager != null) {
            FragmentActivity activity = getActivity();

            // Unlike onPause and onDestroy, this call does not need an activity to be registered
            // already, because onHostResume is what makes the activity current in the React
            // context.
            reactInstanceManager.onHostResume(activity, (ReactNativeActivity) activity);
        }
    }

    private void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), viewModelsFactory);
        // The view model is taken from the activity scope, so the activity and its fragments share
        // one instance. It is fetched only when the activity implements BridgeViewModel; otherwise
        // the field stays null and every later use is skipped.
        if (requireActivity() instanceof BridgeViewModel) {
            fragmentBridgeViewModel = viewModelProvider.get(FragmentBridgeViewModel.class);
        }
    }

    public void onUpdateRequired() {
        // The configuration is the private-messages title, elevation 4, a single conversation FAB
        // and false for the last flag. It goes to every receiver that is present, and the view
        // model gets it under the inbox screen id.
        ActivityConfiguration activityConfiguration = new ActivityConfiguration(
                getString(R.string.MENU_ITEM_PRIVATE_MESSAGES),
                4f,
                new FabState.SINGLE(FabAction.CONVERSATION),
                false
        );

        if (activityConfigurationReceiver != null) activityConfigurationReceiver.update(activityConfiguration);
        if (fragmentBridgeViewModel != null)
            fragmentBridgeViewModel.updateActivityConfiguration(R.id.inboxScreen, activityConfiguration);
    }

    @Override
    public void onUpdateRequired(ActivityConfigurationReceiver activityConfigurationReceiver) {
        // The receiver is stored first so later calls to onUpdateRequired() can refresh it, and
        // then it is sent the current configuration.
        this.activityConfigurationReceiver = activityConfigurationReceiver;
        onUpdateRequired();
    }

    public void openStartConversationActivity() {
        // Returns early while detached, because getString and requireActivity below need an
        // attached activity.
        if (getActivity() == null) return;
        JavaOnlyMap nativeProps = new JavaOnlyMap();
        // These props let the picker select several users and set its title.
        nativeProps.putBoolean("selectMultiple", true);
        nativeProps.putString("title", getString(R.string.CONVERSATION_SELECT_PARTICIPANTS));

        String networkEid = VallelixApplication.getAppComponent().getSharedStorageUtils().getNetworkEid();

        // The result comes back to onActivityResult under code 8, which emits the selected ids.
        startActivityForResult(
                SelectUsersActivity.Companion.newIntent(requireActivity(), networkEid, nativeProps),
                8
        );

        // This is called right after startActivityForResult so the slide animations apply to the
        // transition that was just started.
        requireActivity().overridePendingTransition(
                R.anim.activity_slide_in,
                R.anim.activity_slide_out
        );
    }

    public void emitStartConversationEvent(ArrayList<String> resultIds) {
        // getStringArrayListExtra gives null when the extra is missing, and then nothing is
        // emitted.
        if (resultIds == null) return;

        WritableArray array = new WritableNativeArray();
        for (String resultId : resultIds) {
            array.pushString(resultId);
        }

        WritableMap nativeMap = new WritableNativeMap();
        // For example, ids a and b reach JS as participantIds ["a","b"]. An empty list still emits
        // an empty array.
        nativeMap.putArray("participantIds", array);

        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        // If no React context exists yet, the event is dropped rather than queued.
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("startConversation", nativeMap);
        }
    }
}
