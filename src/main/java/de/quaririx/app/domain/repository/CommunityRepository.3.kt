package de.quaririx.app.domain.repository

import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityClanSummary
import de.quaririx.app.data.model.CommunityEvent
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityJoinBody
import de.quaririx.app.data.model.CreateCommunityClanRequest
import de.quaririx.app.data.model.CreateCommunityEventRequest
import de.quaririx.app.data.model.CreateCommunityFeedItemRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Zugriff auf die Community-Plattform. Die Aufrufe laufen über [authedCommunityCall].
 */
@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,
) {
    /**
     * Tritt einer Community bei. [echoRegelnHash] ist der Regelwerk-Hash, dem der Nutzer zugestimmt hat.
     * Ist er gesetzt, wird die Einwilligung mitgesendet; der Hash selbst nur, wenn er nicht leer ist.
     * Mögliche Ergebnisse: [BeitrittErgebnis.Dabei], [BeitrittErgebnis.Anfrage] (wartet auf Freigabe),
     * [BeitrittErgebnis.Regeln] (428 — Regelwerk muss erst bestätigt werden), sonst [BeitrittErgebnis.Abgelehnt].
     */
    suspend fun beitreten(communityId: Int, echoRegelnHash: String?): Result<BeitrittErgebnis> = runCatching {
        val resp = authedCommunityCall {
            communityApi.joinCommunity(
                communityId,
                CommunityJoinBody(
                    rulesAccepted = if (echoRegelnHash != null) true else null,
                    source = "communities_entdecken",
                    rulesHash = echoRegelnHash.takeIf { !it.isNullOrBlank() },
                ),
            )
        }
        when {
            // 428: Der Beitritt braucht die Einwilligung ins Regelwerk; Regeln und Hash kommen aus dem Fehlerkörper.
            resp.code() == 428 -> {
                val body = parseJoinErrorBody(resp)
                // If the error body is missing or can't be parsed, rules and hash fall back to
                // empty strings, but the result is still Regeln.
                BeitrittErgebnis.Regeln(
                    body?.rules ?: "",
                    body?.rulesHash ?: "",
                )
            }
            // 202 oder "pending": Der Beitritt wartet auf Freigabe.
            resp.code() == 202 || (resp.isSuccessful && resp.body()?.pending == true) ->
                BeitrittErgebnis.Anfrage
            // Order matters: a 202 or pending body is caught by the branch above, so only other
            // successful responses count as joined.
            resp.isSuccessful -> BeitrittErgebnis.Dabei
            else -> {
                val body = parseJoinErrorBody(resp)
                // The HTTP code is always present; the server code, minimum level and message are
                // null when the error body can't be parsed.
                BeitrittErgebnis.Abgelehnt(
                    resp.code(),
                    body?.code,
                    body?.minLevel,
                    body?.error,
                )
            }
        }
    }

    /**
     * Erstellt einen Clan in der Community und liefert den angelegten Clan.
     */
    suspend fun createCommunityClan(
        communityId: Int,
        name: String,
        description: String,
    ): Result<CommunityClanSummary> = runCatching {
        val resp = authedCommunityCall {
            communityApi.createCommunityClan(
                communityId,
                CreateCommunityClanRequest(name, description),
            )
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        // A successful status without a clan is still a failure, with the server's error text if
        // present, otherwise the localized fallback.
        resp.body()?.clan ?: throw Exception(resp.body()?.error ?: AppTexte.s(R.string.communityrepo_clan_create_failed))
    }

    /**
     * Erstellt ein Event in der Community.
     *
     * @param name Anzeigename (Pflichtfeld; wird vor dem Aufruf geprüft und getrimmt gesendet).
     * @param description optionale Beschreibung (getrimmt; leer => null).
     * @param startDate optionale Start-Zeit.
     * @param endDate optionale End-Zeit.
     * @return Ergebnis mit dem angelegten [CommunityEvent] oder der Server-Fehlermeldung.
     */
    suspend fun createCommunityEvent(
        communityId: Int,
        name: String,
        description: String?,
        startDate: String?,
        endDate: String?,
    ): Result<CommunityEvent?> = runCatching {
        // This fails before any network call; runCatching turns the exception into a failure
        // carrying the localized message. A whitespace-only name like "  " is rejected here.
        require(name.isNotBlank()) { AppTexte.s(R.string.communityrepo_title_missing) }
        val resp = authedCommunityCall {
            communityApi.createCommunityEvent(
                communityId,
                CreateCommunityEventRequest(
                    name = name.trim(),
                    description = description?.trim()?.takeIf { it.isNotBlank() },
                    startsAt = startDate,
                    endsAt = endDate,
                ),
            )
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        // Unlike clans and feed posts, a successful response without an event is still a success,
        // carrying null.
        resp.body()?.event
    }

    /**
     * Erstellt einen Feed-Post (Ankündigung) in der Community. Ein leerer Titel wird als null gesendet.
     */
    suspend fun createCommunityFeedItem(
        communityId: Int,
        title: String?,
        body: String?,
        visibility: String?,
    ): Result<CommunityFeedItem> = runCatching {
        val resp = authedCommunityCall {
            // A null visibility also differs from "public", so it sends membersOnly = true.
            communityApi.createCommunityFeedItem(
                communityId,
                CreateCommunityFeedItemRequest(
                    title = title?.takeIf { it.isNotBlank() },
                    body = body,
                    visibility = visibility,
                    // Jede Sichtbarkeit außer "public" beschränkt den Post auf Mitglieder.
                    membersOnly = visibility != "public",
                ),
            )
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        // A successful status without an item is a failure, with the server's error text preferred
        // over the localized fallback.
        resp.body()?.item ?: throw Exception(resp.body()?.error ?: AppTexte.s(R.string.communityrepo_feed_post_create_failed))
    }
}
