/*
 * Forwards five no-argument callbacks that share the same captured view model, post and mutable
 * state. invoke() selects the body by `$r8$classId` and returns that body's result.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda32 : Function0<Any?> {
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
        // Every case receives the same three values in the same order, so only the case number
        // decides which body runs; numbers above 3 fall through to the last body.
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = cpPost
        this.`f$2` = mutableState
    }

    /**
     * Nothing is cast here, because the fields are already typed.
     */
    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$feIZoO9Woo9AAqL8HMRTm_Bp8iM`(this.`f$0`, this.`f$1`, this.`f$2`)
            1 -> `CommunityPostsScreenKt$CommunityPostsScreen$23$2`.`$r8$lambda$nSp3ozEx6KW9L_7r82FBAtMs7rs`(this.`f$0`, this.`f$1`, this.`f$2`)
            2 -> CommunityPostsScreenKt.`$r8$lambda$fR968WNtNb7RlXy4TgUHSXWshzI`(this.`f$0`, this.`f$1`, this.`f$2`)
            3 -> CommunityPostsScreenKt.`$r8$lambda$xQBWYyW5wE_MrN18A5V_pnGrSgY`(this.`f$0`, this.`f$1`, this.`f$2`)
            else -> CommunityPostsScreenKt.`$r8$lambda$NW0za0bv_k6l87zK9Te8OGFKDIU`(this.`f$0`, this.`f$1`, this.`f$2`)
        }
    }
}
