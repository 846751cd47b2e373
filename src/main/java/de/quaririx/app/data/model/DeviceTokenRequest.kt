/*
 * Request body holding a device token, with platform defaulting to android.
 */
package de.quaririx.app.data.model

data class DeviceTokenRequest(
    val token: String,
    val platform: String = "android"
)
