/*
 * Immutable UI snapshot of the host sound list, search query, loading flag and error.
 */
package de.quaririx.app.ui.screens.host

data class HostSoundState(
    val sounds: List<SoundOption> = getSoundOptions(),
    val query: String = "",
    val isLoading: Boolean = false,
    val error: String? = null,
)
