/*
 * An announcement known only by its eid; DBHandler.savePlatformAnnouncement keeps at most one
 * stored.
 */
package com.vallelix.module.data.model.domain

data class PlatformAnnouncementModel(val eid: String)
