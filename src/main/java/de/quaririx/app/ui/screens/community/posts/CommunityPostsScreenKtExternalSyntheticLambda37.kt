package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda37 : Function2<Any?, Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?
    @JvmField
    val `f$1`: CpPost?
    @JvmField
    val `f$2`: MutableState<*>?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, cpPost: CpPost?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = cpPost
        this.`f$2` = mutableState
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The first argument is cast to String before dispatch for every id. The second is a
        // String for id 0 and a Function1 otherwise. Captured values come first in each call.
        val s = obj as String?
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$7b8tth8F4HaFt2pue2Fm_x3N9g8`(this.`f$0`, this.`f$1`, this.`f$2`, s, obj2 as String?)
            else -> CommunityPostsScreenKt.`$r8$lambda$lFP4Ox0BtwmexP_xAGxToOHzivU`(this.`f$0`, this.`f$1`, this.`f$2`, s, obj2 as Function1<*, *>?)
        }
    }
}
