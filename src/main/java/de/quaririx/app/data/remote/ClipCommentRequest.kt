package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Body of a clip comment; the server reads the text from "text", as the other clip comment calls
 * send it.
 */
data class ClipCommentRequest(
    @SerializedName("text") val comment: String,
)
