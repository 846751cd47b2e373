/*
 * Fetches one page of clips for a username, starting at offset 0 and requesting up to limit clips,
 * then passes them through publicFeedClips. Failed responses and exceptions are logged and return
 * an empty list instead of being thrown.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.publicFeedClips

internal class StatusMediaClipsLoader(
    private val username: String,
    private val model: StreamFeedViewModel,
    private val limit: Int,
) {
    suspend fun invokeSuspend(): List<Clip> {
        // Surrounding spaces and one leading @ are dropped, so " @user " becomes "user" before the
        // blank check.
        val key = username.trim().removePrefix("@")
        if (key.isBlank()) return emptyList()
        return try {
            val response = model.api.getClips(
                key,
                limit,
                0,
            )
            if (!response.isSuccessful) {
                Log.w(
                    "StreamFeedVM",
                    "Status media clips load failed for $key: HTTP ${response.code()}",
                )
                emptyList()
            } else {
                response.body()?.clips.orEmpty().publicFeedClips()
            }
        } catch (e: Exception) {
            Log.w("StreamFeedVM", "Status media clips load failed for $key: ${e.message}")
            emptyList()
        }
    }
}
