package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

class CommunityPostsScreenKtExternalSyntheticLambda22 : Function1<Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?
    @JvmField
    val `f$1`: MutableState<*>?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = mutableState
    }

    override fun invoke(obj: Any?): Any? {
        // The cast runs before dispatch, so every id, including unknown ones, needs a String or
        // null. Any other type throws before a body is chosen. Ids above 1 run the last body.
        val s = obj as String?
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$_RKIVjFKmqr4f9XNv061Bvpr0_I`(this.`f$0`, this.`f$1`, s)
            1 -> CommunityPostsScreenKt.`$r8$lambda$5dfy0irzGdmdTtv_Q11FHG6cowk`(this.`f$0`, this.`f$1`, s)
            else -> CommunityPostsScreenKt.`$r8$lambda$oC4xQ7N_NCoFvfaYfBbEycQp2uw`(this.`f$0`, this.`f$1`, s)
        }
    }
}
