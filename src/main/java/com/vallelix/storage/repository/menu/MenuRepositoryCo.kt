package com.vallelix.storage.repository.menu

/**
 * The custom menu of a network; no member is used yet.
 */
class MenuRepositoryCo
