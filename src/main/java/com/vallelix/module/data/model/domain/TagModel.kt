/*
 * A tag's eid and name, as TaskModel copies them from a response.
 */
package com.vallelix.module.data.model.domain

data class TagModel(val eid: String, val name: String)
