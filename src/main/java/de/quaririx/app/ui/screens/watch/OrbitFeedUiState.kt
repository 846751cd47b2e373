package de.quaririx.app.ui.screens.watch

/**
 * Zustand des Orbit-Feeds: gewählter Tab, Ladezustand, Cursor für die nächste Seite und Fehler.
 */
data class OrbitFeedUiState(
    val selectedTab: OrbitTab = OrbitTab.Orbit,
    val isLoading: Boolean = false,
    // True while a follow-up page is loading.
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val nextCursor: String? = null,
    val endReached: Boolean = false,
    val errorMessage: String? = null,
)
