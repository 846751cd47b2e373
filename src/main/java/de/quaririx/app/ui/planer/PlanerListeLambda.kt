package de.quaririx.app.ui.planer

import androidx.compose.runtime.snapshots.SnapshotStateList

/** Callback working on a state list; [kind] picks the action. */
class PlanerListeLambda(
    val list: SnapshotStateList<*>,
    val kind: Int,
) : () -> Any? {

    /**
     * Any kind other than 0 or 1 resets the list.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> changeList(list)
            1 -> UntertitelDialogBody.updateList(list)
            else -> resetList(list)
        }
}
