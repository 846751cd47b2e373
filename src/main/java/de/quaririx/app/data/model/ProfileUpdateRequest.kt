/*
 * Body for a profile edit; the display_name property serializes under the key displayName.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ProfileUpdateRequest(
    @SerializedName("displayName") val display_name: String? = null,
    val bio: String? = null
)
