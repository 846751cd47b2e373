/*
 * Adds one lazy list item holding the combined poll and appointment composer.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListScope

internal fun LazyListScope.communityGridUmfrageItem(
    onUmfrageAnlegen: (question: String, answers: List<String>, multipleChoice: Boolean, hideResultsUntilEnd: Boolean) -> Unit,
    onTerminAnlegen: (title: String, description: String, startDate: String) -> Unit,
) {
    // Umfrage & Terminplaner
    item {
        // Both callbacks are passed by position, the poll callback first.
        UmfrageUndTerminComposer(onUmfrageAnlegen, onTerminAnlegen)
    }

}
