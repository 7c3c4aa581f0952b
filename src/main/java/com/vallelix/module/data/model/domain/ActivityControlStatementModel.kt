/*
 * A domain model holding a single URL string, compared by value.
 */
package com.vallelix.module.data.model.domain

data class ActivityControlStatementModel(val url: String)
