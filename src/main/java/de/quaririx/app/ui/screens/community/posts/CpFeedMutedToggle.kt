/*
 * Flips a shared muted flag each time it is invoked, as a reusable no-argument callback.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

internal class CpFeedMutedToggle(private val muted: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        muted.value = !muted.value
    }
}
