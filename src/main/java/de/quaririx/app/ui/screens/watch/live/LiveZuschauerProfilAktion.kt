package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LivePerson

/**
 * Oeffnet das Profil der Person einer Zeile der Zuschauer-Rangliste.
 *
 * Function object that opens the given person's profile by username.
 */
internal class LiveZuschauerProfilAktion(
    private val onProfil: (String) -> Unit,
    private val person: LivePerson,
) : () -> Unit {
    /**
     * This hands the row's username to the profile callback.
     */
    override fun invoke() {
        onProfil(person.username)
    }
}
