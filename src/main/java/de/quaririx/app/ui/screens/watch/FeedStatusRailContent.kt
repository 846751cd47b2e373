/*
 * Renders the status rail from the current statusItems list and routes a tap on a rail item into
 * one of two caller-supplied states. Each tap sets exactly one of selectedStatusMedia or
 * selectedStatus and leaves the other untouched.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Inhalt der AnimatedVisibility, die im Fullscreen-Player die Status-Rail zeigt.
 */
internal class FeedStatusRailContent(
    private val statusItems: State<List<FeedStatusItem>>,
    private val selectedStatus: MutableState<FeedStatusItem?>,
    private val selectedStatusMedia: MutableState<FeedStatusItem?>,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading statusItems.value here makes this composable recompose whenever the list
        // changes.
        val railRows = statusItems.value
        // Fremde Status mit Benutzernamen oeffnen die Medienansicht, alle anderen die Statusansicht.
        val selectFromRail: (FeedStatusItem) -> Unit =
            remember {
                { item ->
                    val hasRemoteMedia =
                        item.type != FeedStatusType.SELF &&
                            !item.username.isNullOrBlank()
                    // Example: a non-SELF item with username "x" goes to selectedStatusMedia; a
                    // SELF item, or any item whose username is null or blank, goes to
                    // selectedStatus.
                    if (hasRemoteMedia) {
                        selectedStatusMedia.value = item
                    } else {
                        selectedStatus.value = item
                    }
                }
            }
        FeedStatusRail(
            railRows,
            selectFromRail,
            Modifier,
        )
    }
}
