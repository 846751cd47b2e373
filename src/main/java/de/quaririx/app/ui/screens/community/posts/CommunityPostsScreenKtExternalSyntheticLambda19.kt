/*
 * Holds the view model and one mutable state for a no-argument callback. invoke() runs the first
 * body for case 0 and the second body for every other `$r8$classId`, passing both captured values
 * unchanged and returning the body's result.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

class CommunityPostsScreenKtExternalSyntheticLambda19 : Function0<Any?> {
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

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$_z6BdGAeK_9n49z8OdYmUeYk3KU`(this.`f$0`, this.`f$1`)
            else -> CommunityPostsScreenKt.`$r8$lambda$wLUVH4HAyEOIUf7DQrSe7Ov4QNM`(this.`f$0`, this.`f$1`)
        }
    }
}
