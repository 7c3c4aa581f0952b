package com.vallelix.service

/**
 * Opens the network's custom menu items; no member is used yet.
 */
class CustomMenuService
