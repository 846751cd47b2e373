package de.quaririx.app.domain.repository

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpSuggestedCommunity
import de.quaririx.app.data.model.CpSuggestions
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.MediaUploadResponse
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.model.cpAbsoluteUrl
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    @ApplicationContext private val context: Context,
) {
    /** Inputs: community id; Expected: suggested people + communities. Entries that fail to parse are skipped. */
    suspend fun suggestions(communityId: Int): CpSuggestions {
        val json = obj { api.suggestions(communityId) }
        val people = cpArr(json, "people").mapNotNull { el ->
            val o = el?.let { cpObj(it) } ?: return@mapNotNull null
            // A throwing parse skips only this entry, not the whole list.
            runCatching { CpUser.from(o) }.getOrNull()
        }
        val communities = cpArr(json, "communities").mapNotNull { el ->
            val o = el?.let { cpObj(it) } ?: return@mapNotNull null
            runCatching {
                CpSuggestedCommunity(
                    id = cpInt(o, "id") ?: return@runCatching null,
                    name = cpStr(o, "name") ?: return@runCatching null,
                    avatarColor = cpStr(o, "avatar_color"),
                    bannerUrl = cpAbsoluteUrl(cpStr(o, "banner_url")),
                    memberCount = cpInt(o, "member_count") ?: 0,
                    sharedMembers = cpInt(o, "shared_members") ?: 0,
                )
            }.getOrNull()
        }
        return CpSuggestions(people, communities)
    }

    // ── Uploads ──

    /**
     * Streams a picked post media (image or video) to the backend and returns
     * its asset id. Throws [CpApiException] if the response carries no asset id.
     */
    suspend fun uploadMedia(
        uri: Uri,
        ageRating: String,
        onProgress: (Float) -> Unit,
    ): String = withContext(Dispatchers.IO) {
        fun str(s: String) = s.toRequestBody("text/plain".toMediaTypeOrNull())
        // An unknown type falls through every check below and is named ".jpg" while being sent as
        // octet-stream.
        val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
        // Any video subtype gets the "mp4" extension, e.g. "video/quicktime" still yields a .mp4
        // file name.
        val isVideo = mime.startsWith("video")
        val ext = when {
            isVideo -> "mp4"
            mime.contains("png") -> "png"
            mime.contains("webp") -> "webp"
            mime.contains("gif") -> "gif"
            else -> "jpg"
        }
        val fileName = "beitrag_${System.currentTimeMillis()}.$ext"

        streamCall<MediaUploadResponse> {
            val part = InputStreamPart(
                name = "file",
                filename = fileName,
                mime = mime,
                length = null,
                provider = { context.contentResolver.openInputStream(uri) ?: java.io.ByteArrayInputStream(ByteArray(0)) },
                onProgress = onProgress,
            )
            api.uploadPostMediaStreamed(
                file = part,
                age = str(ageRating),
            )
        }?.assetId?.takeIf { it.isNotBlank() }
            ?: throw CpApiException("upload", 0, AppTexte.s(R.string.commpostsrepo_upload_no_media_id))
    }

    /** Streams a single photo as a story. */
    suspend fun uploadStory(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        // Only png and webp keep their extension here; "image/gif" is named ".jpg".
        val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
        val ext = when {
            mime.contains("png") -> "png"
            mime.contains("webp") -> "webp"
            else -> "jpg"
        }
        fun textBody(s: String) = s.toRequestBody("text/plain".toMediaTypeOrNull())
        val part = InputStreamPart(
            name = "image",
            filename = "story_${System.currentTimeMillis()}.$ext",
            mime = mime,
            length = null,
            provider = { context.contentResolver.openInputStream(uri) ?: java.io.ByteArrayInputStream(ByteArray(0)) },
            onProgress = null,
        )
        streamCall<MediaUploadResponse> {
            api.uploadStoryStreamed(
                image = part,
                s1 = textBody("image"),
                s2 = textBody("image"),
                s3 = textBody("0"),
            )
        }.let { true }
    }

    // ── Views ─────────────────────────────────────────────────────────────

    /** Post ids whose view was already sent during this app session. */
    private val sessionViews = java.util.Collections.synchronizedSet(HashSet<Long>())

    /** Registers a view of [postId] and returns the new total, if the server sends one. */
    suspend fun view(postId: Long): Int? {
        val json = obj { api.view(postId) }
        return cpInt(json, "views_count")
    }

    /** Fire-and-forget, but at most one request per post per session. */
    suspend fun viewOncePerSession(postId: Long): Int? {
        // add() returns false when the id is already present, so claiming the id before the
        // request keeps two concurrent callers from both sending a view.
        if (!sessionViews.add(postId)) return null   // already counted this session
        // On failure the id is released again, so a later call for the same post can retry.
        return try { view(postId) } catch (_: Exception) { sessionViews.remove(postId); null }
    }
}
