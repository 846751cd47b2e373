package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.SocialActionRequest
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpChild
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.editor.entfernen.KiHerkunft
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay

@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    private val streamApi: StreamApiService
) {

    /** Liefert die Kommentare plus die Gesamtzahl. */
    suspend fun comments(postId: Long): Pair<List<CpComment>, Int?> {
        val o = obj { api.comments(postId) }
        // Entries that are not objects or that fail CpComment.from are dropped silently, so the
        // list can be shorter than total.
        val list = cpArr(o, "comments").mapNotNull { el -> cpObj(el)?.let { runCatching { CpComment.from(it) }.getOrNull() } }
        // This is null when the response has no usable "total".
        val total = cpInt(o, "total")
        return list to total
    }

    /**
     * Veröffentlicht einen Beitrag.
     *
     * Meldet der Server den Fehlercode "asset_pending" (Anhang noch in Verarbeitung),
     * wird der Aufruf nach einer kurzen Pause wiederholt; nach 8 Wiederholungen oder bei
     * jedem anderen Fehler wird die CpApiException weitergereicht.
     */
    suspend fun createPost(
        mode: Int,
        content: String,
        assetIds: List<String>,
        visibility: String,
        ageRating: String,
        origin: String
    ): CpPost {
        val body = json(
            "content" to content,
            "asset_ids" to assetIds,
            "visibility" to visibility,
            "age_rating" to ageRating
        )
        // The body is completed before the loop, so every retry sends the identical request.
        KiHerkunft.inJson(body, origin)
        // Bis zu 8 Wiederholungen im Abstand von 4 s, solange der Anhang noch verarbeitet wird.
        var attempt = 0
        while (true) {
            try {
                val o = obj { api.createPost(mode, body) }
                return CpPost.from(cpChild(o, "post"))
            } catch (e: CpApiException) {
                // The first call plus 8 retries makes at most 9 calls and 32 s of waiting (8 × 4
                // s). Any other error code is rethrown at once, without a pause.
                if (e.code != "asset_pending" || attempt >= 8) throw e
                delay(4_000)
                attempt++
            }
        }
    }

    suspend fun deletePost(postId: Long) {
        obj { api.deletePost(postId) }
    }

    /** Löscht einen Kommentar; liefert die neue Kommentarzahl. */
    suspend fun deleteComment(postId: Long, commentId: Long): Int? {
        val o = obj { api.deleteComment(postId, commentId) }
        // This is null when the response carries no usable "comments_count".
        return cpInt(o, "comments_count")
    }

    /**
     * Blendet einen Profilvorschlag aus, über die Stream-Social-Aktion "remove".
     * Die Antwort des Servers wird nicht ausgewertet.
     */
    suspend fun dismissSuggestion(username: String) {
        streamCall {
            streamApi.socialAction(SocialActionRequest(action = "remove", targetUsername = username))
        }
    }

}
