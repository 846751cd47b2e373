/*
 * Maps a direct message from JSON with Gson, where each annotated field accepts several alternate
 * key spellings, and derives display values through computed getters. The reply, forward and
 * reaction fields stay raw JsonElements, and DmLeser parses them each time they are read. The
 * getters build on each other: type checks audioAttachment, videoAttachment and gameInvite in a
 * fixed order, so changing one of those getters changes how a message is classified. Nothing is
 * cached, so every access recomputes from the constructor fields.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.editor.entfernen.KiRegister

data class DMMessage(
    val id: Int = 0,
    @SerializedName(value = "sender_id", alternate = ["senderId"])
    val senderId: Int = 0,
    @SerializedName(value = "receiver_id", alternate = ["receiverId"])
    val receiverId: Int = 0,
    val content: String = "",
    @SerializedName(value = "created_at", alternate = ["createdAt"])
    val createdAt: String = "",
    @SerializedName(value = "read_at", alternate = ["readAt"])
    val readAt: String? = null,
    val author: DMAuthor? = null,
    @SerializedName(
        value = "senderUsername",
        alternate = ["sender_username", "fromUsername", "from_username", "username"],
    )
    val senderUsername: String? = null,
    @SerializedName(value = "senderDisplayName", alternate = ["sender_display_name", "display_name"])
    val senderDisplayName: String? = null,
    @SerializedName(
        value = "senderAvatarUrl",
        alternate = ["sender_avatar_url", "avatar_url", "avatarUrl", "avatar", "profileImageUrl", "profile_image_url"],
    )
    val senderAvatarUrl: String? = null,
    @SerializedName(
        value = "image_url",
        alternate = [
            "imageUrl",
            "attachment_url",
            "attachmentUrl",
            "media_url",
            "mediaUrl",
            "file_url",
            "fileUrl",
            "download_url",
            "downloadUrl",
            "thumbnail_url",
            "thumbnailUrl",
        ],
    )
    val imageUrlRaw: String? = null,
    @SerializedName(value = "content_type", alternate = ["type", "attachment_type"])
    val contentType: String? = null,
    val attachments: List<DMAttachment> = emptyList(),
    @SerializedName(value = "reply_to", alternate = ["replyTo", "reply_to_id", "antwortAuf"])
    val replyToRaw: JsonElement? = null,
    @SerializedName(value = "reply", alternate = ["reply_preview", "replyPreview", "antwort"])
    val replyPreviewRaw: JsonElement? = null,
    @SerializedName(value = "forward_of", alternate = ["forwardOf", "forwarded_from", "weitergeleitet"])
    val forwardOfRaw: JsonElement? = null,
    @SerializedName(value = "reaktionen", alternate = ["reactions"])
    val reaktionenRaw: JsonElement? = null,
) {
    // The nested author's username is tried before the flat senderUsername field.
    val fromUsername: String?
        get() = dmFirstNonBlank(author?.username, senderUsername)

    val reaktionen: List<DmReaktion>
        get() = DmLeser.reaktionen(reaktionenRaw)

    // The reply preview payload is tried first, and reply_to is used only when the preview yields
    // no result.
    val antwortAuf: DmAntwortVorschau?
        get() = DmLeser.antwort(replyPreviewRaw) ?: DmLeser.antwort(replyToRaw)

    val istWeitergeleitet: Boolean
        get() {
            // An absent or JSON-null forward_of means the message was not forwarded.
            val raw = forwardOfRaw ?: return false
            if (raw.isJsonNull) return false
            // A boolean gives its own value, so false yields false, while any other value such as
            // 42 or an object yields true.
            if (raw.isJsonPrimitive && raw.asJsonPrimitive.isBoolean) return raw.asBoolean
            return true
        }

    // True if any attachment is flagged by its raw origin field, or if its url or bestUrl is found
    // in KiRegister.
    val istKiBild: Boolean
        get() = attachments.any { attachment ->
            KiHerkunft.istKi(attachment.kiRoh) ||
                KiRegister.irgendeins(listOf(attachment.url, attachment.bestUrl))
        }
    // The "[media]" placeholder is hidden only when media exists, so a plain text message reading
    // "[media]" still shows it. Trimming means " [media] " also matches.
    val displayText: String
        get() = if (
            (attachments.isNotEmpty() || !imageUrlRaw.isNullOrBlank()) &&
            content.trim() == "[media]"
        ) {
            ""
        } else {
            content
        }

    // If no attachment is typed audio, a synthetic attachment is built from imageUrlRaw, but only
    // when content_type says audio.
    val audioAttachment: DMAttachment?
        get() = attachments.firstOrNull { it.mediaType.equals("audio", ignoreCase = true) }
            ?: if (contentType.equals("audio", ignoreCase = true) && !imageUrlRaw.isNullOrBlank()) {
                DMAttachment(mediaType = "audio", url = imageUrlRaw)
            } else {
                null
            }

    val videoAttachment: DMAttachment?
        get() = attachments.firstOrNull {
            // An attachment matches if it is typed video, or if its URL looks like video and it is
            // not typed audio or image.
            it.mediaType.equals("video", ignoreCase = true) ||
                (it.mediaType.isNullOrBlank() && DmLeser.istVideoUrl(it.url)) ||
                (!it.mediaType.equals("audio", ignoreCase = true) &&
                    !it.mediaType.equals("image", ignoreCase = true) &&
                    DmLeser.istVideoUrl(it.url))
        }
            ?: if ((contentType.equals("video", ignoreCase = true) || DmLeser.istVideoUrl(imageUrlRaw)) &&
                !imageUrlRaw.isNullOrBlank()
            ) {
                DMAttachment(mediaType = "video", url = imageUrlRaw)
            } else {
                null
            }

    val imageUrl: String?
        get() {
            // Precedence: the top-level URL, then the first image attachment's url, then its
            // thumbnail, then the first attachment of any type.
            val raw = dmFirstNonBlank(
                imageUrlRaw,
                attachments.firstOrNull { it.mediaType.equals("image", ignoreCase = true) }?.url,
                attachments.firstOrNull { it.mediaType.equals("image", ignoreCase = true) }?.thumbnailUrl,
                attachments.firstOrNull()?.url,
                attachments.firstOrNull()?.thumbnailUrl
            )
            return dmAbsoluteMediaUrl(raw)
        }

    val gameInvite: DMGameInvite?
        get() {
            parseDMGameInviteContent(content)?.let { return it }
            val t = contentType?.lowercase()
            // This fallback runs only when parsing the content found no invite. A negative id is
            // clamped, so id 57 gives "dm_msg_57" and id -3 gives "dm_msg_0".
            if (t == "game_invite") {
                val title = content.ifBlank { "Spiel-Einladung" }
                return DMGameInvite(
                    title = title,
                    gameType = dmGameTypeFromTitle(title),
                    roomId = "dm_msg_${if (id >= 0) id else 0}",
                )
            }
            return null
        }

    val type: String
        get() {
            val ct = contentType?.lowercase().orEmpty()
            val mt = attachments.firstOrNull()?.mediaType?.lowercase().orEmpty()
            // Any non-audio attachment with a bestUrl counts here, including video, but the video
            // check runs before this is used.
            val hasImage = attachments.any { 
                it.mediaType.equals("image", ignoreCase = true) || 
                it.mediaType.equals("photo", ignoreCase = true) || 
                (it.bestUrl != null && !it.mediaType.equals("audio", ignoreCase = true)) 
            }
            // The order decides the result. A message with both a video attachment and imageUrlRaw
            // is "video", and a game invite that carries an image URL becomes "image".
            return when {
                audioAttachment?.bestUrl != null -> "audio"
                videoAttachment?.bestUrl != null -> "video"
                ct == "image" || ct == "photo" || mt == "image" || mt == "photo" || hasImage || !imageUrlRaw.isNullOrBlank() -> "image"
                gameInvite != null -> "game_invite"
                ct == "game_invite" || ct == "effect_share" || ct == "beam" -> ct
                else -> "text"
            }
        }

    // Any readAt value counts as read, including an empty string.
    val isRead: Boolean
        get() = readAt != null
}
