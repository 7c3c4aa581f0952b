/*
 * Parses a device from JSON; deviceId is nullable, so it may be missing.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

data class DeviceResponse(
    @SerializedName("deviceId")
    val deviceId: String?,
)
