package de.quaririx.app.ui.screens.community

/**
 * Nach erfolgreicher Wiederverbindung die Wiederverbindung an das ViewModel weitergeben.
 * Innerhalb der Funktion sind suspendierende Calls erlaubt.
 */
internal suspend fun CommunityViewModel.runTableSocketReconnect() {
    // No state is set here; this only forwards to the ViewModel's reconnect handler.
    onTableSocketReconnected()
}
