/*
 * Caches the public feed and the user's own clips in a process-wide singleton of StateFlows. Each
 * list has a loaded flag, so collectors can tell a list not loaded yet from one that loaded empty.
 * Setters write the list first and the flag second; clear resets all four values.
 */
package de.quaririx.app.data.cache

import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.publicFeedClips

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Vorgeladene Clip-Listen (öffentlicher Feed und eigene Clips) samt Geladen-Flags.
 */
object ClipsPreloadCache {
    private val _feedClips = MutableStateFlow<List<Clip>>(emptyList())
    val feedClips: StateFlow<List<Clip>> = _feedClips.asStateFlow()

    private val _myClips = MutableStateFlow<List<Clip>>(emptyList())
    val myClips: StateFlow<List<Clip>> = _myClips.asStateFlow()

    private val _feedLoaded = MutableStateFlow(false)
    val feedLoaded: StateFlow<Boolean> = _feedLoaded.asStateFlow()

    private val _myClipsLoaded = MutableStateFlow(false)
    val myClipsLoaded: StateFlow<Boolean> = _myClipsLoaded.asStateFlow()

    fun clear() {
        _feedClips.value = emptyList()
        _myClips.value = emptyList()
        _feedLoaded.value = false
        _myClipsLoaded.value = false
    }

    fun setFeedClips(clips: List<Clip>) {
        // Only the feed goes through publicFeedClips before it is stored; setMyClips keeps its
        // list unchanged.
        _feedClips.value = publicFeedClips(clips)
        _feedLoaded.value = true
    }

    fun setMyClips(clips: List<Clip>) {
        _myClips.value = clips
        _myClipsLoaded.value = true
    }
}
