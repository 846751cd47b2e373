/*
 * Tracks the clip library per tab key: the clips loaded, which tabs have finished or are loading,
 * and an error message for each tab.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.Clip

data class ProfileClipLibraryState(
    val clipsByTab: Map<String, List<Clip>> = emptyMap(),
    val loadedTabs: Set<String> = emptySet(),
    val loadingTabs: Set<String> = emptySet(),
    val errors: Map<String, String> = emptyMap(),
)
