package com.vallelix.storage.repository

/**
 * What changed in the database: each observer re-reads on the index of the data it shows.
 */
enum class DBUpdateTriggerIndex {
    /**
     * An observer wakes only for its own index, never for the others.
     */
    Tasks,
    TasksSortAndFilter,
    Journeys,
    Users,
    Tags
}
