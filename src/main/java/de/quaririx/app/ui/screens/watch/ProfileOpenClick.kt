package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State

/** Klick auf einen Namen öffnet das Profil. */
private class ProfileOpenClick(
    private val profilOeffnen: State<(String) -> Unit>,
) : Function1<String, Unit> {
    /**
     * The state is read at click time, so the latest callback runs.
     */
    override fun invoke(n: String) { profilOeffnen.value.invoke(n) }
}
