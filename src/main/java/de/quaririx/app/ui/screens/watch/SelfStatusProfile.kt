/*
 * Holds nullable profile fields and derives a display title from them.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

internal data class SelfStatusProfile(
    val username: String?,
    val displayName: String?,
    val avatarUrl: String?,
    val avatarColor: String?,
) {
    /**
     * If firstStatusString returns null, the title falls back to the localized profile string, so
     * it is never null.
     */
    val title: String
        get() = firstStatusString(displayName, username, AppTexte.s(R.string.sfeedvm_profile)) ?: AppTexte.s(R.string.sfeedvm_profile)
}
