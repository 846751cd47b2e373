/*
 * Composable function object that shows the stitch screen for a parent clip and clears the remix
 * selection through a callback.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.stitch.StitchScreen

/** Zeigt den Stitch-Bildschirm für einen Remix des Clips. */
internal class ProfileFeedStitchContent(private val parentClipId: String, private val remixClipId: MutableState<String?>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When StitchScreen invokes the lambda, remixClipId becomes null.
        StitchScreen(
            parentClipId,
            { remixClipId.value = null },
        )
    }
}
