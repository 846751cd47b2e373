package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost

/**
 * All four bodies get the same inputs: the post, then the two states in constructor order. Only
 * `$r8$classId` tells them apart, and ids above 2 run the last body.
 */
class CommunityPostsScreenKtExternalSyntheticLambda28 : Function0<Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CpPost?
    @JvmField
    val `f$1`: MutableState<*>?
    @JvmField
    val `f$2`: MutableState<*>?

    constructor(cpPost: CpPost?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = cpPost
        this.`f$1` = mutableState
        this.`f$2` = mutableState2
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$O3beALPYC9QPpbSURrfrr4pgoE4`(this.`f$0`, this.`f$1`, this.`f$2`)
            1 -> CommunityPostsScreenKt.`$r8$lambda$w1mRp3zsXYJnckdPT6XoRiNshn8`(this.`f$0`, this.`f$1`, this.`f$2`)
            2 -> CommunityPostsScreenKt.`$r8$lambda$_YOQDkid3JHk8B_FhsPrpOj3ay8`(this.`f$0`, this.`f$1`, this.`f$2`)
            else -> CommunityPostsScreenKt.`$r8$lambda$ds1JdHNimuHHj1aXkDISSrf6Db0`(this.`f$0`, this.`f$1`, this.`f$2`)
        }
    }
}
