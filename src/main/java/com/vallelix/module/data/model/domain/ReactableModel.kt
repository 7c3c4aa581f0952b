/*
 * Groups the six ReactionType kinds, LIKE through SAD.
 */
package com.vallelix.module.data.model.domain

interface ReactableModel {
    enum class ReactionType {
        LIKE,
        LOVE,
        CELEBRATE,
        LAUGH,
        SURPRISED,
        SAD
    }
}
