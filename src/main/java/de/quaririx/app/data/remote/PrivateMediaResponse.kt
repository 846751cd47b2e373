package de.quaririx.app.data.remote

/**
 * The user's media that are not (yet) public: drafts and private uploads.
 */
data class PrivateMediaResponse(
    val items: List<PrivateMediaItem> = emptyList(),
)

/** id is the media id, e.g. "m_video_<assetId>"; type is "video" or "image". */
data class PrivateMediaItem(
    val id: String = "",
    val type: String = "",
    val title: String = "",
)
