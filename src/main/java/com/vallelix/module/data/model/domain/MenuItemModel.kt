package com.vallelix.module.data.model.domain

data class MenuItemModel(val eid: String)
