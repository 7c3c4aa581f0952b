package com.vallelix.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the app keeps between runs, in the app's private shared preferences: the current network,
 * the account and the access token.
 */
public class SharedStorageUtils {

    /**
     * Renaming the file, or a key below, loses what was stored under the old name.
     */
    private static final String PREFERENCES_NAME = "shared_storage";

    private static final String NETWORK_EID = "network_eid";
    private static final String ACCOUNT_ID = "account_id";
    private static final String ACCESS_TOKEN = "access_token";

    private final SharedPreferences preferences;

    public SharedStorageUtils(@NonNull Context context) {
        // MODE_PRIVATE: only this app reads the file.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The network the user is in, or null before one is chosen and after log-out. */
    @Nullable
    public String getNetworkEid() {
        return preferences.getString(NETWORK_EID, null);
    }

    public void setNetworkEid(@NonNull String networkEid) {
        // apply writes to disk in the background, while later reads in this process see the new
        // value at once.
        preferences.edit().putString(NETWORK_EID, networkEid).apply();
    }

    public void clearNetworkEid() {
        preferences.edit().remove(NETWORK_EID).apply();
    }

    /** No visited network is recorded apart from the current one, so this is the network the user is in. */
    public String getLastVisitedNetworkEid() {
        // Same value and same nullability as getNetworkEid.
        return getNetworkEid();
    }

    @Nullable
    public String getAccountId() {
        return preferences.getString(ACCOUNT_ID, null);
    }

    public void setAccountId(@NonNull String accountId) {
        preferences.edit().putString(ACCOUNT_ID, accountId).apply();
    }

    /** The token that each server request carries, or null when no one is signed in. */
    @Nullable
    public String getAccessToken() {
        return preferences.getString(ACCESS_TOKEN, null);
    }

    public void setAccessToken(@NonNull String accessToken) {
        preferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public boolean isAccessTokenStored() {
        // An empty token still counts as stored.
        return getAccessToken() != null;
    }

    /** Clears everything except the network eid; log-out clears that on its own with {@link #clearNetworkEid()}. */
    public void clearAllExceptNecessary() {
        SharedPreferences.Editor editor = preferences.edit();
        // Removals go through one editor, so they are applied together by the single apply below.
        // The map from getAll is only read.
        for (String key : preferences.getAll().keySet()) {
            if (!key.equals(NETWORK_EID)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
