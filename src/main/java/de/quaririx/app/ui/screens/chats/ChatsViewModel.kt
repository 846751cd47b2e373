package de.quaririx.app.ui.screens.chats

import de.quaririx.app.R
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.InboxActivitySummary
import de.quaririx.app.data.model.InboxOverviewResponse
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.i18n.AppTexte.s
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

val velaContact = PublicUserProfile(
    id = 2_147_483_605,
    username = "vela",
    displayName = "Vela",
    avatar = null,
    hatBlaukreuz = true,
    rolle = "official"
)

fun fallbackActivitySummary(response: InboxOverviewResponse): InboxActivitySummary {
    val newestFollower = response.newFollowers.firstOrNull()
    val text = when {
        // The first follower in the list takes precedence over the unread total.
        newestFollower != null -> s(R.string.chatsvm_follows_you, newestFollower.effectiveDisplayName)
        response.effectiveUnreadTotal > 0 -> s(R.string.chatsvm_unread_dms, response.effectiveUnreadTotal)
        else -> s(R.string.chatsvm_system_inbox)
    }
    return InboxActivitySummary(
        text = text,
        at = newestFollower?.followedAt,
        newFollowersCount = response.newFollowers.size
    )
}

fun friendlyError(e: Throwable): String {
    // Lowercasing makes the matching case-insensitive. A null message becomes empty and falls
    // through to the generic error.
    val raw = e.message?.lowercase().orEmpty()
    return when {
        // The first matching branch wins, so "failed to connect: timed out" is reported as an
        // interruption, not a timeout.
        raw == "closed" ||
            raw.contains("socket closed") ||
            raw.contains("connection reset") ||
            raw.contains("eof") ||
            raw.contains("econnrefused") ||
            raw.contains("failed to connect") -> s(R.string.chatsvm_err_interrupted)
        raw.contains("timeout") ||
            raw.contains("timed out") -> s(R.string.chatsvm_err_timeout)
        raw.contains("unauthorized") ||
            raw.contains("401") ||
            raw.contains("nicht eingeloggt") -> s(R.string.chatsvm_err_not_logged_in)
        raw.contains("not found") ||
            raw.contains("404") -> s(R.string.chatsvm_err_not_found)
        else -> s(R.string.chatsvm_err_connection)
    }
}

fun previewText(message: DMMessage): String? = when {
    // Blank image captions fall back to a generic image label.
    message.type == "image" -> message.content.takeIf { it.isNotBlank() } ?: s(R.string.chatsvm_image)
    message.gameInvite != null -> message.gameInvite?.title ?: s(R.string.chatsvm_game_invite)
    else -> message.content
}
fun sortedForInbox(list: List<DMConversation>): List<DMConversation> {
    val pinnedFirst = compareByDescending<DMConversation> { it.fixiert }
    val unreadFirst = pinnedFirst
        .thenByDescending { it.unreadCount > 0 }
    val newestFirst = unreadFirst
        .thenByDescending { it.lastMessageAt.toInboxEpochMillis() }
    val highestUnreadFirst = newestFirst
        .thenByDescending { it.unreadCount }

    // Order is pinned, then any unread, then newest message, then higher unread count, then name
    // ignoring case. Unread count only breaks ties between equal timestamps.
    return list.sortedWith(highestUnreadFirst.thenBy { it.effectiveDisplayName.lowercase() })
}

// Parses ISO instants first, then local "yyyy-MM-dd HH:mm:ss" timestamps; unparseable values sort last.
private fun String?.toInboxEpochMillis(): Long {
    val raw = this?.trim().orEmpty()
    if (raw.isBlank()) return Long.MIN_VALUE
    return runCatching { Instant.parse(raw).toEpochMilli() }
        .recoverCatching {
            // Timestamps without a zone are read in the device's default time zone.
            LocalDateTime.parse(raw, inboxFallbackDateFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }
        .getOrDefault(Long.MIN_VALUE)
}

/**
 * Vela is always first and appears only once, because any entry with its username is dropped.
 */
fun withVelaContact(list: List<PublicUserProfile>): List<PublicUserProfile> =
    listOf(velaContact) + list.filter { it.username != velaContact.username }

private val inboxFallbackDateFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
