package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LivePerson

/**
 * Function object that opens the given person's profile by username.
 */
private class LiveZuschauerProfilAktion(
    private val onProfil: (String) -> Unit,
    private val person: LivePerson,
) : () -> Unit {
    override fun invoke() {
        onProfil(person.username)
    }
}
