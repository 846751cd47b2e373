/*
 * Two-factor status; enabled falls back to false when the reply omits it.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class TwoFAStatus(
    @SerializedName("enabled")
    val enabled: Boolean = false
)
