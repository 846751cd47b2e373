package de.quaririx.app.ui.planer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class PlanerArchivLazyListLambda(
    private val model: PlanerArchivViewModel,
    private val eintraegeState: State<*>,
    private val ansehenState: MutableState<*>,
    private val erneutState: MutableState<*>,
    private val dialogState: MutableState<*>,
) : (LazyListScope) -> Unit {

    /**
     * Each call forwards the stored model and states, read at that moment, to
     * planerArchivLazyListContent.
     */
    override fun invoke(scope: LazyListScope) {
        planerArchivLazyListContent(eintraegeState, model, ansehenState, erneutState, dialogState, scope)
    }
}
