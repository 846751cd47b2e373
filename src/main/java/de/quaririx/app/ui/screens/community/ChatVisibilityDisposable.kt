/*
 * Cleanup for a Compose DisposableEffect: on disposal it detaches the lifecycle observer, then
 * tells the view model the chat is no longer visible.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class ChatVisibilityDisposable(
    private val chatLebenszyklus: Lifecycle,
    private val beobachter: LifecycleEventObserver,
    private val viewModel: LiteCommunityViewModel
) : DisposableEffectResult {
    override fun dispose() {
        chatLebenszyklus.removeObserver(beobachter)
        viewModel.chatSichtbar(false)
    }
}
