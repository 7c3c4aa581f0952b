package com.vallelix.usecase;

import android.content.Context;

import androidx.annotation.NonNull;

import nl.vallelix.pennconnect.R;

/** Font Awesome glyphs from the string resources, to show in a text view set in that font. */
public class IconStringProvider {

    private final Context context;

    public IconStringProvider(@NonNull Context context) {
        this.context = context;
    }

    /**
     * getString never returns null, so each getter is non-null.
     */
    @NonNull
    public String getUsers() {
        return context.getString(R.string.fa_users);
    }

    @NonNull
    public String getBuilding() {
        return context.getString(R.string.fa_building);
    }

    @NonNull
    public String getSitemap() {
        return context.getString(R.string.fa_sitemap);
    }
}
