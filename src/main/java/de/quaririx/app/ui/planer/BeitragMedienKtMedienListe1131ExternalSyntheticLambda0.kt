/*
 * Provides per-row callbacks for a reorderable media list with subtitle entries. Id 0 starts a
 * drag by recording the picked row index and resetting the drag offset. The other ids write an
 * edited start, end or text field back into a snapshot list at the captured index. Writing into
 * the SnapshotStateList notifies Compose readers, so the edited row is redrawn.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

/** Shared one-argument lambda over an index; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$MedienListe$1$1$3$1$$ExternalSyntheticLambda0` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(number: Int, state: MutableState<*>?, floatState: MutableFloatState?) {
        // This constructor serves only the drag-start case; it stores the row index in f$0, the
        // selection state in f$1 and the offset state in f$2.
        `$r8$classId` = 0
        `f$0` = number
        `f$1` = state
        `f$2` = floatState
    }

    /**
     * The list goes into f$1 and the index into f$0, matching the slots the other constructor
     * uses, so every case reads the index from f$0.
     */
    constructor(list: SnapshotStateList<*>?, number: Int, eingabe: UntertitelEingabe?, classId: Int) {
        `$r8$classId` = classId
        `f$1` = list
        `f$0` = number
        `f$2` = eingabe
    }

    override fun invoke(value: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val offset = value as Offset?
                // onDragStart: the row at f$0 is picked up and the drag distance starts at 0.
                @Suppress("UNCHECKED_CAST")
                val ausgewaehlt = `f$1` as MutableState<Int?>
                val ziehOffset = `f$2` as MutableFloatState
                ausgewaehlt.value = `f$0`
                ziehOffset.floatValue = 0f
            }
            1 -> {
                val eingabe = `f$2` as UntertitelEingabe?
                val text = value as String?
                @Suppress("UNCHECKED_CAST")
                val liste = `f$1` as SnapshotStateList<UntertitelEingabe>
                // The new element is a copy of the entry captured at construction, not of the
                // current list element, so only start changes relative to that snapshot. An index
                // outside the list throws.
                liste[`f$0`] = eingabe!!.copy(start = text!!)
            }
            2 -> {
                val eingabe = `f$2` as UntertitelEingabe?
                val text = value as String?
                @Suppress("UNCHECKED_CAST")
                val liste = `f$1` as SnapshotStateList<UntertitelEingabe>
                // As above, but only ende is replaced.
                liste[`f$0`] = eingabe!!.copy(ende = text!!)
            }
            else -> {
                val eingabe = `f$2` as UntertitelEingabe?
                val text = value as String?
                @Suppress("UNCHECKED_CAST")
                val liste = `f$1` as SnapshotStateList<UntertitelEingabe>
                // As above, but only text is replaced.
                liste[`f$0`] = eingabe!!.copy(text = text!!)
            }
        }
    }
}
