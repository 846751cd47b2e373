package de.quaririx.app.ui.screens.community.posts

import android.net.Uri

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.StoryGroup

/**
 * One captured MutableState is shared by sixteen bodies keyed by `$r8$classId`. What the argument
 * must be depends on the branch.
 */
class CommunityPostsScreenKtExternalSyntheticLambda11 : (Any?) -> Unit {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: MutableState<*>?

    constructor(mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = mutableState
    }

    override fun invoke(obj: Any?) {
        // Ids 4 and 6 cast to non-null Boolean, so a null argument fails there. The other branches
        // cast to nullable types and accept null. Any id above 14 runs the final CpPost body.
        when (this.`$r8$classId`) {
            0 -> set(this.`f$0`, obj as CpPost?)
            1 -> set(this.`f$0`, obj as StoryGroup?)
            2 -> set(this.`f$0`, obj as String?)
            3 -> set(this.`f$0`, obj as String?)
            4 -> set(this.`f$0`, obj as Boolean)
            5 -> set(this.`f$0`, obj as Uri?)
            6 -> set(this.`f$0`, obj as Boolean)
            7 -> set(this.`f$0`, obj as String?)
            8 -> set(this.`f$0`, obj as String?)
            9 -> set(this.`f$0`, obj as String?)
            10 -> set(this.`f$0`, obj as CpPost?)
            11 -> set(this.`f$0`, obj as CpPost?)
            12 -> set(this.`f$0`, obj as CpPost?)
            13 -> set(this.`f$0`, obj as CpPost?)
            14 -> set(this.`f$0`, obj as CpPost?)
            else -> set(this.`f$0`, obj as CpPost?)
        }
    }
}

// Every body stores its argument in the captured state: the post a sheet or dialog opens, the
// text of a field, a switch, a picked file.
@Suppress("UNCHECKED_CAST")
private fun set(state: MutableState<*>?, value: Any?) {
    (state as MutableState<Any?>?)?.value = value
}
