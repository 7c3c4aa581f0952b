package com.vallelix.feature.settings.profile.view;

/**
 * Told of the edits of one entry row of a settings list.
 *
 * @param <D> the entry's data
 * @param <V> the row's view
 */
public interface SettingsEntryUpdateListener<D, V> {

    /**
     * data is the entry as last set on the row, from before this edit.
     */
    void onEntryEditStart(V inputView, D data);

    void onEntryEditEnd(V inputView);

    /** The row's clear icon was tapped; data is the entry as shown last. */
    void onEntryCleared(V inputView, D data);
}
