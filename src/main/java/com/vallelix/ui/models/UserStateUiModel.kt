package com.vallelix.ui.models

/** What is left of an author: an active user, or one whose identity was removed (anonymised). */
enum class UserStateUiModel {
    /**
     * Any API state other than "anonymized", including null, maps to ACTIVE.
     */
    ACTIVE,
    ANONYMIZED
}
