/*
 * Helpers for the direct-message chat: they map errors to localized texts, build a local message,
 * and turn a game invite into an active game.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.R
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.normalizeDMGameType
import de.quaririx.app.domain.repository.DMBlockedException
import de.quaririx.app.i18n.AppTexte
import java.time.Instant

internal fun friendlyDMError(e: Throwable): String {
    if (e is DMBlockedException) return AppTexte.s(R.string.dmchatvm_blocked_error)

    // A null message becomes an empty string, which matches no branch and falls through to the
    // generic loading error.
    val raw = e.message?.lowercase().orEmpty()
    // The first matching branch wins, so a message with both "connection" and "timeout" gets the
    // connection text.
    return when {
        raw == "closed" ||
            raw.contains("socket") ||
            raw.contains("eof") ||
            raw.contains("connection") ||
            raw.contains("econnrefused") -> AppTexte.s(R.string.dmchatvm_err_connection)

        raw.contains("timeout") ->
            AppTexte.s(R.string.dmchatvm_err_timeout)

        raw.contains("401") ||
            raw.contains("unauthorized") ||
            raw.contains("eingeloggt") ->
            AppTexte.s(R.string.dmchatvm_err_not_logged_in)

        raw.contains("datei") ||
            raw.contains("upload") ||
            raw.contains("bild") ||
            raw.contains("file") ||
            raw.contains("mime") ->
            AppTexte.s(R.string.dmchatvm_err_image)

        else -> AppTexte.s(R.string.dmchatvm_err_loading)
    }
}

/**
 * The id is the negated current milliseconds modulo Int.MAX_VALUE, so it is zero or negative.
 * senderId is 0 and createdAt is the current instant as ISO text.
 */
internal fun localMessage(body: String, username: String): DMMessage =
    DMMessage(
        id = -((System.currentTimeMillis() % Int.MAX_VALUE).toInt()),
        senderId = 0,
        content = body,
        createdAt = Instant.now().toString(),
        senderUsername = username,
        senderDisplayName = if (username == "vela") "Vela" else username,
    )

/**
 * isSentByMe becomes isHost, isResolved becomes autoStart, and a blank title falls back to the
 * localized invite text.
 */
internal fun DMGameInvite.toActiveGame(isSentByMe: Boolean, isResolved: Boolean): ActiveDMGame =
    ActiveDMGame(
        roomId = roomId,
        gameType = normalizeDMGameType(gameType),
        title = title.ifBlank { AppTexte.s(R.string.dmchatvm_game_invite) },
        isHost = isSentByMe,
        autoStart = isResolved,
    )
