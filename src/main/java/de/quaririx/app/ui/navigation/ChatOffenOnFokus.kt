/*
 * Sets chatOffen to true whenever fokus.spaehen() returns non-null; a null result leaves it
 * unchanged rather than false.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.screens.watch.live.CommunityFokus

private suspend fun chatOffenOnFokus(fokus: CommunityFokus, chatOffen: MutableState<Boolean>) {
    if (fokus.spaehen() != null) {
        chatOffen.value = true
    }
}
