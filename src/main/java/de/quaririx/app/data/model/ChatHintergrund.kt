/*
 * Describes a chat background by its type and optional references.
 */
package de.quaririx.app.data.model

/**
 * Only typ must be given; id, assetId and url stay null unless set.
 */
data class ChatHintergrund(
    val typ: String,
    val id: String? = null,
    val assetId: String? = null,
    val url: String? = null
)
