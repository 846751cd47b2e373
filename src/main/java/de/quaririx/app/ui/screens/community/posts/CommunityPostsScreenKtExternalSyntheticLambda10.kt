/*
 * Packs one of four zero-argument callbacks for the posts screen and its sheets into one
 * Function0. A constructor records a case number in `$r8$classId` and up to three captured values,
 * and invoke() casts them back and forwards them to the matching body. The typed constructors fix
 * cases 1 and 3; the four-argument one takes the case from its caller.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.StoryGroup

class CommunityPostsScreenKtExternalSyntheticLambda10 : Function0<Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Any?

    constructor(cpComment: CpComment?, mutableState: MutableState<*>?, mutableState2: MutableState<*>?) {
        // Case 1 stores the states crosswise, mutableState in f$2 and mutableState2 in f$1, but
        // invoke passes f$2 before f$1, so the body still gets them in parameter order.
        this.`$r8$classId` = 1
        this.`f$0` = cpComment
        this.`f$2` = mutableState
        this.`f$1` = mutableState2
    }

    constructor(cpProfile: CpProfile?, communityPostsViewModel: CommunityPostsViewModel?, function1: Function1<*, *>?) {
        this.`$r8$classId` = 3
        this.`f$1` = cpProfile
        this.`f$0` = communityPostsViewModel
        this.`f$2` = function1
    }

    /**
     * Case numbers other than 0 to 2 all reach the else branch, which expects a view model in f$0.
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$qqa4E5ehNS9wjkSpgMu9USE8__w`(this.`f$0` as CommunityPostsViewModel?, this.`f$1` as State<*>?, this.`f$2` as MutableState<*>?)
            1 -> {
                val state = this.`f$1` as MutableState<*>?
                `CommunityPostsSheetsKt$CpCommentsSheet$2$1$1$3$1$1$1`.`$r8$lambda$0cME8VKVnVSfckuVl7_m9NB86IE`(this.`f$0` as CpComment?, this.`f$2` as MutableState<*>?, state)
            }
            2 -> {
                val function = this.`f$2` as Function0<*>?
                `CommunityPostsSheetsKt$CpStoriesBar$1$1$1`.`$r8$lambda$FbVTgB7yT3KkGR5r8FZa_K3jB9o`(this.`f$0` as StoryGroup?, this.`f$1` as Function1<*, *>?, function)
            }
            else -> {
                val model = this.`f$0` as CommunityPostsViewModel?
                CommunityPostsScreenKt.`$r8$lambda$Pt3lLU0wLEE8iSAn535G77pJRT0`(this.`f$1` as CpProfile?, model, this.`f$2` as Function1<*, *>?)
            }
        }
    }
}
