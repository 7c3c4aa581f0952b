/*
 * Sends a device id as JSON; platform is "android" unless the caller sets it.
 */
package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

data class DeviceRequest(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("platform")
    val platform: String = "android",
)
