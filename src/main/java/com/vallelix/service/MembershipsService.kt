package com.vallelix.service

/**
 * The group memberships of the signed-in user; no member is used yet.
 */
class MembershipsService
