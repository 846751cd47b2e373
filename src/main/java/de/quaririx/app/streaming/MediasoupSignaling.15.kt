package de.quaririx.app.streaming

import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Scoped as a singleton, so everything that injects this class shares one instance and one config.
 */
@Singleton
class MediasoupSignaling @Inject constructor(
    private val config: StreamingConfig
) {

    companion object

    // ── Raum-Events ──────────────────────────────────────────────

    data class VipRoomKickedEvent(val reason: String)

    data class VipRoomBannedEvent(val reason: String)

    data class VipRoomUnbannedEvent(val room: String)

    // ── VIP-Raum Events ───────────────────────────────────────────

    data class VipRoomInfoEvent(
        val room: String,
        val maxUsers: Int,
        val expiresAt: String?,
        val createdAt: String?,
    )

    data class VipRoomInviteReceivedEvent(
        val fromUsername: String,
        val fromRealname: String,
        val room: String,
    )

    /**
     * Both fields are nullable, and nothing here enforces that exactly one of them is set.
     */
    data class VipRoomCreatedEvent(val room: String?, val error: String?)

    data class VipRoomInviteSentEvent(val room: String, val target: String)

    data class VipRoomInviteRevokedEvent(val room: String, val target: String)

    /**
     * JSONObject does not override equals, so two events with the same room compare equal only if
     * the list holds the same object instances.
     */
    data class VipRoomKnocksUpdateEvent(
        val room: String,
        val knocks: List<JSONObject>,
    )

    data class VipRoomKnockReceivedEvent(
        val fromUsername: String,
        val fromRealname: String,
        val room: String,
    )

    data class VipRoomDeletedEvent(val room: String)

    data class VipRoomYouAreInvitedEvent(
        val fromUsername: String,
        val fromRealname: String,
        val room: String,
    )

    data class GuestCamLiveEvent(val identity: String, val name: String)

    data class GastAutoBeigetreten(val username: String, val identity: String)

    data class DuetInvite(val duetId: String, val fromUsername: String, val fromRoom: String)

    data class DuetStarted(val duetId: String, val partnerRoom: String, val partnerUsername: String)

    /**
     * The reason defaults to an empty string, so callers may leave it out.
     */
    data class DuetEnded(val duetId: String, val endedBy: String, val reason: String = "")

    // ── Event Data Classes ────────────────────────────────────────

    data class GiftAlertData(
        val slug: String,
        val icon: String,
        val fromUsername: String,
        val toUsername: String,
        val amount: Int,
        val eventKey: String = "",
        val name: String = ""
    ) {
        // Falls kein eventKey vorhanden ist, wird aus Absender, Empfänger und Menge ein Schlüssel gebildet
        val dedupKey: String
            get() = eventKey.trim().takeIf { it.isNotBlank() } ?: listOf(
                fromUsername.trim().lowercase(),
                toUsername.trim().lowercase(),
                amount.toString()
            ).joinToString("|")
    }

    /**
     * Every field defaults to an empty string, so HostFilterInfo() is a valid blank value.
     */
    data class HostFilterInfo(
        val filterId: String = "",
        val name: String = "",
        val emoji: String = ""
    )
}
