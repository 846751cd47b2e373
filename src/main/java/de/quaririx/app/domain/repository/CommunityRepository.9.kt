package de.quaririx.app.domain.repository

import com.google.gson.Gson
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.CommunityReport
import de.quaririx.app.data.model.ForumThema
import de.quaririx.app.data.remote.CommunityApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,
    moderationsRechteStateStore: ModerationsRechteStateStore,
    private val gson: Gson
) {
    val moderationsRechte = moderationsRechteStateStore.state

    suspend fun getCommunityReports(
        communityId: Int,
        status: String?,
    ): Result<List<CommunityReport>> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityReports(communityId, status) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A successful response with no body yields an empty list, not a failure.
        response.body()?.reports ?: emptyList()
    }

    /** Nachrichten eines Themas (limit 1..100). */
    suspend fun getForumBeitraege(
        channelId: Int,
        themaId: Int,
        vor: Int?,
        limit: Int,
    ): Result<List<ChannelMessage>> = runCatching {
        val response = authedCommunityCall {
            // limit auf 1..100 begrenzen
            val sicheresLimit = limit.coerceIn(1, 100)
            // vor nur mitsenden wenn > 0
            val sicheresVor = vor?.takeIf { it > 0 }
            communityApi.getForumBeitraege(channelId, themaId, sicheresLimit, sicheresVor)
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseMessages(response.body())
    }

    /**
     * Eine Seite Forum-Themen (limit 1..100) plus das `has_more` der Roh-Antwort.
     */
    suspend fun getForumThemen(
        channelId: Int,
        offset: Int,
        limit: Int,
    ): Result<ForumThemenSeite> = runCatching {
        // Clamped outside the call so the same value is sent and used for the full-page check,
        // e.g. limit 500 sends 100.
        val sicheresLimit = limit.coerceIn(1, 100)
        val response = authedCommunityCall {
            communityApi.getForumThemen(channelId, limit = sicheresLimit, offset = offset.coerceAtLeast(0))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        val roh = response.body()
        // Entries that fail to parse are skipped silently, which lowers the count the `has_more`
        // fallback compares against the limit.
        val themen = jsonArrayFrom(roh, "threads").mapNotNull {
            runCatching { gson.fromJson(it, ForumThema::class.java) }.getOrNull()
        }
        // Fehlt has_more, gilt "volle Seite ⇒ es geht weiter".
        val weitere = roh?.takeIf { it.isJsonObject }?.asJsonObject?.bool("has_more")
            ?: (themen.size >= sicheresLimit)
        // Entries with id <= 0 are dropped only after `weitere` is computed, so a page can hold
        // fewer than `sicheresLimit` themes and still report more pages.
        ForumThemenSeite(themen.filter { it.id > 0 }, weitere)
    }

    suspend fun getMessages(
        channelId: Int,
        limit: Int,
        before: Int?
    ): Result<List<ChannelMessage>> = runCatching {
        val response = authedCommunityCall {
            // `limit` and `before` are sent unchanged, without the 1..100 clamp used for forum
            // posts.
            communityApi.getMessages(channelId, limit, before)
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseMessages(response.body())
    }
}
