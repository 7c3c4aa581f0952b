package com.vallelix.module.data.model.domain

/** An entry of a network's custom menu: a title that opens a web address. */
data class MenuItemModel(val eid: String, val title: String? = null, val url: String? = null)
