/*
 * Builds a text callback that stores a renamed copy of slot at index i of slots.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList

internal fun AdsTabSlotLambda(
    slots: SnapshotStateList<AdSlot>,
    i: Int,
    slot: AdSlot,
): (String) -> Unit {
    return { text ->
        slots[i] = slot.copy(itemName = text)
    }
}
