/*
 * Holds the story row shown to the user and the set of story IDs already seen. load fetches the
 * stories, merges the server's seen flags into the local set, groups the stories by username, and
 * puts groups with unseen stories first. markSeen updates the set right away and reports to the
 * server in the background. createStory and uploadStory send a new story and then reload the row.
 * Errors are swallowed, and callers learn the outcome only through their callbacks.
 */
package de.quaririx.app.ui.screens.stories

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.data.model.CreateStoryRequest
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.editor.entfernen.KiHerkunft
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class StoriesViewModel @Inject constructor(
    private val api: StreamApiService,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Replaced as a whole on each successful load; if the fetch throws, the previous list stays.
     */
    private val _groups = MutableStateFlow<List<StoryGroup>>(emptyList())
    val groups: StateFlow<List<StoryGroup>> = _groups.asStateFlow()

    // IDs of stories already seen; fully seen groups move to the end of the row
    private val _seen = MutableStateFlow<Set<Int>>(emptySet())
    val seen: StateFlow<Set<Int>> = _seen.asStateFlow()

    fun load() {
        viewModelScope.launch {
            try {
                val stories = api.getStories().body()?.stories ?: emptyList()
                // seen-Flag vom Server übernehmen
                val seenIds = stories.filter { it.seen }.map { it.id }
                if (seenIds.isNotEmpty()) {
                    // The set only grows by union, so stories marked locally but not yet confirmed
                    // by the server stay seen after a reload.
                    _seen.value = _seen.value + seenIds
                }
                val seenNow = _seen.value
                _groups.value = stories
                    .groupBy { it.username }
                    .map { (username, items) ->
                        val sorted = items.sortedBy { it.id }
                        StoryGroup(
                            username = username,
                            avatarUrl = sorted.firstOrNull()?.avatarUrl,
                            avatarColor = sorted.firstOrNull()?.avatarColor,
                            stories = sorted
                        )
                    }
                    // noch ungesehene Kreise vorn, komplett gesehene ans Ende
                    .let { list -> list.sortedBy { if (it.allSeen(seenNow)) 1 else 0 } }
            } catch (_: Exception) { }
        }
    }

    // Markiert eine Story lokal als gesehen und meldet sie dem Server
    fun markSeen(storyId: Int) {
        // IDs already in the set, including ones the server flagged, are never reported again.
        if (_seen.value.contains(storyId)) return
        // The ID is added before the request, and it is not removed if the report fails.
        _seen.value = _seen.value + storyId
        viewModelScope.launch {
            try { api.markStorySeen(storyId) } catch (_: Exception) { }
        }
    }

    fun createStory(url: String, type: String, caption: String?, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                api.createStory(CreateStoryRequest(url, type, caption))
                // load starts its own coroutine, so onDone runs before the refreshed list arrives,
                // and also after a failed create.
                load()
            } catch (_: Exception) { }
            onDone()
        }
    }

    // Story direkt aus der App heraus hochladen (Bild/Video)
    fun uploadStory(uri: Uri, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val bytes = withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                } ?: return@launch onResult(false)
                val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
                // Only the MIME prefix picks the filename, so any non-video type is named
                // story.jpg.
                val datei = if (mime.startsWith("video")) "story.mp4" else "story.jpg"
                val part = MultipartBody.Part.createFormData(
                    "file", datei, bytes.toRequestBody(mime.toMediaTypeOrNull())
                )
                // KI-Herkunft als zusätzliche Formularteile mitsenden
                val herkunft = KiHerkunft.art(uri.toString())
                val resp = api.uploadStoryFile(
                    part,
                    KiHerkunft.generiertTeil(herkunft),
                    KiHerkunft.artTeil(herkunft)
                )
                // A null body or a missing ok flag counts as failure even on an HTTP success.
                val ok = resp.isSuccessful && resp.body()?.ok == true
                if (ok) load()
                onResult(ok)
            } catch (_: Exception) {
                onResult(false)
            }
        }
    }
}
