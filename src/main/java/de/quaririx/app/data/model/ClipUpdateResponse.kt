package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Response to a clip update.
 *
 * Besides the optional nested [Clip], the response may carry a top-level
 * [fsk] rating. `is_public` is also accepted as `isPublic`.
 */
data class ClipUpdateResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    @SerializedName(value = "is_public", alternate = ["isPublic"])
    val isPublic: Boolean? = null,
    val clip: Clip? = null,
    val error: String? = null,
    /** Top-level FSK rating of the clip. */
    val fsk: FskStand? = null
)
