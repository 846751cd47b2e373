/*
 * Holds the JSON reply to a like, save or repost on a clip, which Gson fills in.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each count takes several key names: a reply of {"count": 5} sets likes to 5. Keys that are
 * missing stay false, zero or empty.
 */
data class ClipSocialActionResponse(
    val ok: Boolean = false,
    val clipId: String = "",
    val liked: Boolean = false,
    val saved: Boolean = false,
    val reposted: Boolean = false,
    @SerializedName(value = "likes", alternate = ["count", "like_count"])
    val likes: Int = 0,
    @SerializedName(value = "saves", alternate = ["save_count"])
    val saves: Int = 0,
    @SerializedName(value = "reposts", alternate = ["repost_count"])
    val reposts: Int = 0,
)
