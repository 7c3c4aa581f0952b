package com.vallelix.feature.activitycontrol

/**
 * The activity-control lockout of the signed-in user; no member is used yet.
 */
class LockoutRepository
