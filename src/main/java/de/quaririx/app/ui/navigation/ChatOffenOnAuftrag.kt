/*
 * Sets chatOffen to true only when fokusAuftrag is positive and fokus.spaehen() is non-null.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.ui.screens.watch.live.CommunityFokus

private suspend fun chatOffenOnAuftrag(fokus: CommunityFokus, fokusAuftrag: State<Long>, chatOffen: MutableState<Boolean>) {
    // A non-positive value short-circuits, so spaehen() is not called then.
    if (fokusAuftrag.value <= 0 || fokus.spaehen() == null) {
        return
    }
    chatOffen.value = true
}
