/*
 * Models one story from JSON; alternate SerializedName keys fill the avatar and seen properties,
 * and isVideo derives the media kind.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class Story(
    val id: Int = 0,
    val username: String = "",
    @SerializedName("content_url") val contentUrl: String = "",
    @SerializedName("story_type")  val storyType: String = "image",
    val caption: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl", "avatar"])
    val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"])
    val avatarColor: String? = null,
    // Akzeptiert sowohl "seen" als auch "viewed"
    @SerializedName(value = "seen", alternate = ["viewed"])
    val seen: Boolean = false,
) {
    /**
     * True for type clip, or for a case-insensitive mp4, webm or mov ending at the string's end or
     * before a query: a.MP4?x=1 matches, but a.mp4.jpg does not.
     */
    val isVideo: Boolean
        get() = storyType == "clip" || Regex("""\.(mp4|webm|mov)(\?|$)""", RegexOption.IGNORE_CASE)
            .containsMatchIn(contentUrl)
}
