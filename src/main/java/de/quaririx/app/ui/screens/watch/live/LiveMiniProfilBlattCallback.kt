package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LiveKarteUser

private class LiveMiniProfilBlattCallback(
    private val schliessen: () -> Unit,
    private val callback: (Any?) -> Unit,
    private val user: LiveKarteUser,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        // Two different click handlers share this class, selected by classId
        when (classId) {
            // Only 0 selects userKlick; every other classId, including negatives, runs userAktion.
            0 -> userKlick(schliessen, callback, user)
            else -> userAktion(schliessen, callback, user)
        }
    }
}

/** Profil öffnen: Blatt schließen, dann den Nutzernamen weitergeben. */
private fun userKlick(schliessen: () -> Unit, callback: (Any?) -> Unit, user: LiveKarteUser) {
    schliessen()
    callback(user.username)
}

/** Erwähnen: Blatt schließen, dann den Nutzernamen an die Erwähnung geben. */
private fun userAktion(schliessen: () -> Unit, callback: (Any?) -> Unit, user: LiveKarteUser) {
    schliessen()
    callback(user.username)
}
