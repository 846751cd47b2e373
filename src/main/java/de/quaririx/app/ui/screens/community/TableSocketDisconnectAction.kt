package de.quaririx.app.ui.screens.community

/** Trennung vom Table-Socket an das ViewModel weitergeben. Innerhalb der Funktion sind suspendierende Calls erlaubt. */
internal suspend fun CommunityViewModel.runTableSocketDisconnect() {
    // No state is set here; this only forwards to the ViewModel's disconnect handler.
    onTableSocketDisconnected()
}
