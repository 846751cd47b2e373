package de.quaririx.app.domain.repository

import com.google.gson.JsonObject
import de.quaririx.app.data.model.CpBoostResult
import de.quaririx.app.data.model.CpBoostTier
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpBool
import de.quaririx.app.data.model.cpChild
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.remote.CommunityPostsApiService
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
) {
    // Boost-IDs, deren Impression in dieser Sitzung schon gemeldet wurde.
    private val sessionBoostImpressions: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())

    /** Neuen Kommentar/Antwort verfassen, Antwort liefert `comment` + `comments_count`. */
    suspend fun addComment(
        postId: Long,
        content: String,
        replyToId: Long?,
    ): Pair<CpComment?, Int?> {
        val o = obj {
            api.addComment(
                postId,
                json("content" to content, "reply_to_id" to replyToId)
            )
        }
        val comment = cpChild(o, "comment")?.let { CpComment.from(it) }
        return comment to cpInt(o, "comments_count")
    }

    /** Beitrag als Lesezeichen markieren. Rückgabe: `bookmarked`-Zustand aus der Antwort. */
    suspend fun bookmark(postId: Long): Boolean? =
        cpBool(obj { api.bookmark(postId) }, "bookmarked")

    //Beitrag boosten
    suspend fun boost(postId: Long, credits: Int, idempotencyKey: String): CpBoostResult {
        val resp = try {
            authed {
                api.boost(postId, idempotencyKey, json("credits" to credits))
            }
        } catch (e: Exception) {
            throw networkError(e)
        }
        // This check sits outside the try, so HTTP error responses reach parseError and are not
        // wrapped by networkError.
        if (!resp.isSuccessful) {
            throw parseError(resp)
        }
        // A missing body becomes an empty object, so every result field is then null or false
        // instead of failing.
        val o = cpObj(resp.body()) ?: JsonObject()
        val boost = cpChild(o, "boost")
        val boostStatus = cpStr(boost, "status")
        // Any one signal marks the boost as still processing: HTTP 202, a top-level pending flag,
        // or a boost status of "pending".
        val processing = resp.code() == 202
                || cpBool(o, "pending") == true
                || boostStatus == "pending"
        return CpBoostResult(
            processing = processing,
            idempotent = cpBool(o, "idempotent") == true,
            status = boostStatus,
            credits = cpInt(boost, "credits"),
            impressionsTarget = cpInt(boost, "impressions_target"),
        )
    }

    //Beitrag Impression boosten(Session-Dedupe)
    suspend fun boostImpressionOncePerSession(boostId: Long) {
        // Non-positive ids are ignored and never recorded.
        if (boostId <= 0L) return
        // Adding before the request makes concurrent calls for the same id send only one
        // impression, because only the first add returns true.
        if (!sessionBoostImpressions.add(boostId)) return
        try {
            obj { api.boostImpression(boostId) }
        } catch (_: Exception) {
            // A failed report is forgotten so that a later call for this boost can try again.
            sessionBoostImpressions.remove(boostId)
        }
    }

    // Verfügbare Boost-Stufen; Einträge ohne `credits` werden übersprungen.
    suspend fun boostTiers(): List<CpBoostTier> {
        val arr = cpArr(obj { api.boostTiers() }, "tiers")
        return arr.mapNotNull {
            val item = cpObj(it) ?: return@mapNotNull null
            // A tier whose construction throws is dropped rather than failing the whole list.
            runCatching {
                CpBoostTier(
                    credits = cpInt(item, "credits") ?: return@runCatching null,
                    impressionsTarget = cpInt(item, "impressions", "impressions_target") ?: 0,
                )
            }.getOrNull()
        }
    }

}
