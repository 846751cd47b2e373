/*
 * Wraps two-argument callbacks around one untyped captured value. Case 0 treats f$0 as the view
 * model and receives a string and a Boolean. Any other case treats f$0 as a mutable state and
 * receives an Int and a Uri.
 */
package de.quaririx.app.ui.screens.community.posts

import android.net.Uri

import androidx.compose.runtime.MutableState

class CommunityPostsScreenKtExternalSyntheticLambda24 : Function2<Any?, Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Any?

    constructor(obj: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$M6bvdvDDJMnrO_J8qDtJcLu1SYA`(this.`f$0` as CommunityPostsViewModel?, obj as String?, obj2 as Boolean)
            else -> `CommunityPostsSheetsKt$CpComposerDialog$1`.`$r8$lambda$tSZLw8GJcVvEfz3rqOmasrBtlSs`(this.`f$0` as MutableState<*>?, obj as Int, obj2 as Uri?)
        }
    }
}
