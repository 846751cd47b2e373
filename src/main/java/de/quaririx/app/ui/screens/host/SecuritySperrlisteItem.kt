/*
 * A lazy-list item that renders AdminSperrliste for the session given at construction; the
 * LazyItemScope argument is not passed on.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.streaming.StreamSession

internal class SecuritySperrlisteItem(
    private val session: StreamSession,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AdminSperrliste(session = this@SecuritySperrlisteItem.session)
    }
}
