package de.quaririx.app.ui.screens.community.posts

import android.net.Uri

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.StoryGroup

/**
 * One captured MutableState is shared by sixteen bodies keyed by `$r8$classId`. What the argument
 * must be depends on the branch.
 */
class CommunityPostsScreenKtExternalSyntheticLambda11 : Function1<Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: MutableState<*>?

    constructor(mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = mutableState
    }

    override fun invoke(obj: Any?): Any? {
        // Ids 4 and 6 cast to non-null Boolean, so a null argument fails there. The other branches
        // cast to nullable types and accept null. Any id above 14 runs the final CpPost body.
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$Oo2muh9BzGz6FcqlRdIhi3LvbU8`(this.`f$0`, obj as CpPost?)
            1 -> `CommunityPostsScreenKt$CommunityPostsScreen$6$1$9`.`$r8$lambda$SZlqW6Tdz23oagwaD5afymLUy6o`(this.`f$0`, obj as StoryGroup?)
            2 -> `CommunityPostsSheetsKt$CpCommentsSheet$2`.`$r8$lambda$k8SrFjpkDn4a4uLcHOmVxcfp_yU`(this.`f$0`, obj as String?)
            3 -> `CommunityPostsSheetsKt$CpComposerDialog$1`.`$r8$lambda$cq6DJ6XCemr2TivFExfNegSvf0I`(this.`f$0`, obj as String?)
            4 -> `CommunityPostsSheetsKt$CpComposerDialog$1`.`$r8$lambda$FNfgicsLNJEub16ZxrSyjNN0aYY`(this.`f$0`, obj as Boolean)
            5 -> `CommunityPostsSheetsKt$CpComposerDialog$1`.`$r8$lambda$wjiz0Yzexqbq3bQ16O2tkTU_z6U`(this.`f$0`, obj as Uri?)
            6 -> `CommunityPostsSheetsKt$CpEditDialog$2`.`$r8$lambda$XEQ_X81Aauu1WGztGwQfi2IeLYE`(this.`f$0`, obj as Boolean)
            7 -> `CommunityPostsSheetsKt$CpEditDialog$4`.`$r8$lambda$5wNcUIxLfo_MWs9NHceNTZX3yc8`(this.`f$0`, obj as String?)
            8 -> `CommunityPostsSheetsKt$CpReportSheet$1`.`$r8$lambda$9danN0MfKWYUYbWVZTl6VqaSO20`(this.`f$0`, obj as String?)
            9 -> `CommunityPostsSheetsKt$CpShareSheet$3`.`$r8$lambda$Dh86YO9MBPjqPjiyvNhN0fzrC0o`(this.`f$0`, obj as String?)
            10 -> CommunityPostsScreenKt.`$r8$lambda$_UA8KMv3dvmPGirpFaBOh4keUig`(this.`f$0`, obj as CpPost?)
            11 -> CommunityPostsScreenKt.`$r8$lambda$hGoS39szWTsaKWNUbiQN9tGPFl0`(this.`f$0`, obj as CpPost?)
            12 -> CommunityPostsScreenKt.`$r8$lambda$xu2pLxwe1LKzv66RhVa87zEyd2o`(this.`f$0`, obj as CpPost?)
            13 -> CommunityPostsScreenKt.`$r8$lambda$sXYQno8vc9r__2f0EtqSCvTed_I`(this.`f$0`, obj as CpPost?)
            14 -> CommunityPostsScreenKt.`$r8$lambda$Nixo27y9O7w0Y_fCrJL0gDxbaOo`(this.`f$0`, obj as CpPost?)
            else -> CommunityPostsScreenKt.`$r8$lambda$QD6OWPvOBoBQNs4uK40E70SMw2o`(this.`f$0`, obj as CpPost?)
        }
    }
}
