package de.quaririx.app.ui.screens.community

/** Beginn eines Wiederverbindungsversuchs melden, solange der Community-Table offen ist. */
internal suspend fun CommunityViewModel.runTableSocketReconnectAttempt() {
    // Outside the community table the state stays unchanged, so RECONNECTING never shows.
    if (inCommunityTable) {
        _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
    }
}
