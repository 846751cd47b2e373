/*
 * Suspends while a snackbar shows the localized Play-unavailable text, resuming once it is
 * dismissed.
 */
package de.quaririx.app.ui.screens.premium

import androidx.compose.material3.SnackbarHostState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

internal suspend fun showPlayUnavailable(snackbar: SnackbarHostState) {
    snackbar.showSnackbar(AppTexte.s(R.string.premlive_play_unavailable))
}
