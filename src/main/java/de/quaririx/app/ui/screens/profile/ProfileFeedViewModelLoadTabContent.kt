package de.quaririx.app.ui.screens.profile

import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.update

internal suspend fun ProfileFeedViewModel.loadTabContent(tab: String) {
    try {
        val result = if (tab == "Alle") {
            loadUploadsMitBildern()
        } else {
            // Unknown tab names produce an empty list and are still marked as loaded.
            val clips = when (tab) {
                "Beitraege"  -> loadOwnPosts()
                "Bilder"     -> loadOwnPosts().filter { it.isImageOnly() }
                "Clips"      -> loadUploadedMedia().filter { !it.isUploadedVideo() && !it.isImageOnly() }
                "Videos"     -> loadUploadedMedia().filter { it.isUploadedVideo() }
                "Geliked"      -> loadLibraryClips("liked")
                "Gespeichert"  -> loadLibraryClips("saved")
                "Reposts"   -> loadLibraryClips("reposted")
                "Offline"  -> loadOfflineClips()
                else         -> emptyList()
            }
            // Only the "Alle" branch can report an error, so these tabs always count as loaded.
            Pair(clips, null)
        }
        // A tab that came back with an error message is not marked as loaded.
        updateLibraryTab(
            tab = tab,
            clips = result.first,
            loaded = result.second == null,
            error = result.second
        )
    } catch (error: Exception) {
        // A thrown failure still marks the tab as loaded, with no clips. It falls back to a
        // generic message when the exception has none.
        updateLibraryTab(
            tab = tab,
            clips = emptyList(),
            loaded = true,
            error = error.message ?: AppTexte.s(R.string.proffeed_load_failed)
        )
    } finally {
        // Reload once more if a refresh was requested while this load was running.
        if (nachLaufendemLadenErneut.remove(tab)) refreshTab(tab)
    }
}

private fun ProfileFeedViewModel.updateLibraryTab(
    tab: String,
    clips: List<Clip>,
    loaded: Boolean,
    error: String?
) {
    // Every update clears the loading flag, and a null error also removes any earlier error for
    // the tab.
    _libraryState.update { current ->
        current.copy(
            clipsByTab = current.clipsByTab + (tab to clips),
            loadedTabs = if (loaded) current.loadedTabs + tab else current.loadedTabs - tab,
            loadingTabs = current.loadingTabs - tab,
            errors = if (error == null) current.errors - tab else current.errors + (tab to error)
        )
    }
}
