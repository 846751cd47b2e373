/*
 * Callback that makes its fixed Reiter the current value of the shared state.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState

internal class ReiterWahlAktion(
    private val reiter: Reiter,
    private val reiterState: MutableState<Reiter>,
) : () -> Unit {
    override fun invoke() {
        reiterState.value = reiter
    }
}
