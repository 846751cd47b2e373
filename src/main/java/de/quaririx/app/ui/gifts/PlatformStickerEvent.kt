package de.quaririx.app.ui.gifts

/**
 * Ein Sticker-Event.
 *
 * @param durationMs  Anzeigedauer in Millisekunden, Default 4,2 s.
 */
data class PlatformStickerEvent(
    val id: Long,
    val slug: String,
    val title: String? = null,
    val subtitle: String? = null,
    val fromUsername: String = "",
    val toUsername: String = "",
    val amount: Int = 0,
    val durationMs: Int = 4_200,
    val preferVideo: Boolean = true,
)
