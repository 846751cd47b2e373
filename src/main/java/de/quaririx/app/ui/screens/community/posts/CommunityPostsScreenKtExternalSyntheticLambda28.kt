package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost

/**
 * All four bodies get the same inputs: the post, then the two states in constructor order. Only
 * `$r8$classId` tells them apart, and ids above 2 run the last body.
 */
class CommunityPostsScreenKtExternalSyntheticLambda28 : Function0<Unit> {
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

    override fun invoke() {
        when (this.`$r8$classId`) {
            // The post menu's edit, boost, delete and report entries: each closes the menu and
            // opens its own sheet for the post.
            0 -> menuOpens(this.`f$0`, this.`f$1`, this.`f$2`)
            1 -> menuOpens(this.`f$0`, this.`f$1`, this.`f$2`)
            2 -> menuOpens(this.`f$0`, this.`f$1`, this.`f$2`)
            else -> menuOpens(this.`f$0`, this.`f$1`, this.`f$2`)
        }
    }
}

// Closes the menu (first state) and hands the post to the sheet's state (second).
@Suppress("UNCHECKED_CAST")
private fun menuOpens(post: CpPost?, menu: MutableState<*>?, target: MutableState<*>?) {
    (menu as MutableState<CpPost?>?)?.value = null
    (target as MutableState<CpPost?>?)?.value = post
}
