package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class StreamsScreenLazyListLambda(
    private val showLobbyFlyout: MutableState<Boolean>,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val onThird: () -> Unit,
    private val onFourth: () -> Unit,
    private val showOptionsSheet: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    /**
     * Arguments go in a different order from the constructor: showOptionsSheet is passed second
     * and the scope last.
     */
    override fun invoke(scope: LazyListScope) =
        lobbyListContent(
            showLobbyFlyout,
            showOptionsSheet,
            onFirst,
            onSecond,
            onThird,
            onFourth,
            scope,
        )
}
