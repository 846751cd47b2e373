/*
 * Body for sending a direct message, where attachments default to an empty list.
 */
package de.quaririx.app.data.model

data class SendDMRequest(
    val content: String,
    val attachments: List<SendDMAttachmentRequest> = emptyList(),
)
