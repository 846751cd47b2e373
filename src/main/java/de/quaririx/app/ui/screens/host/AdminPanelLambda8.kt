/*
 * Wraps one session, one admin view model and a captured changed value into a (Composer, Int)
 * callback that renders one of three admin sections chosen by kind.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.streaming.StreamSession

/** Composable content callback for the admin panel sections; [kind] picks the section. */
class AdminPanelLambda8(
    val session: StreamSession,
    val model: HostAdminPanelViewModel,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Any? {

    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        // Only 0 and 1 are matched explicitly; every other kind, including negative ones, renders
        // the tertiary section.
        when (kind) {
            0 -> {
                val viewModel = model
                val captured = changed
                return primaryAdminSection(session, viewModel, captured, composer, changedFlags)
            }
            1 -> {
                val viewModel = model
                val captured = changed
                return secondaryAdminSection(session, viewModel, captured, composer, changedFlags)
            }
            else -> {
                val viewModel = model
                val captured = changed
                return tertiaryAdminSection(session, viewModel, captured, composer, changedFlags)
            }
        }
    }
}
