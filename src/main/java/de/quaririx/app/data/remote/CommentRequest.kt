package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Body of a post comment; the server reads the text from "content", as PostCommentCoroutine sends
 * it.
 */
data class CommentRequest(
    @SerializedName("content") val text: String,
)
