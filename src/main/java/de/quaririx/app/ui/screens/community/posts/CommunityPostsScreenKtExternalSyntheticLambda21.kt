package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda21 : Function1<Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?
    @JvmField
    val `f$1`: CpPost?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, cpPost: CpPost?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
        this.`f$1` = cpPost
    }

    override fun invoke(obj: Any?): Any? {
        // Id 0 takes an Int argument that must not be null, and any other id takes a nullable
        // String. Both get the stored view model and post first.
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$F47CglxxFsvw0Pi8I618uumFqR8`(this.`f$0`, this.`f$1`, obj as Int)
            else -> `CommunityPostsScreenKt$CommunityPostsScreen$19$1$1`.`$r8$lambda$Y_SbcEKwJ7IkUVmEB_O6Rphiel0`(this.`f$0`, this.`f$1`, obj as String?)
        }
    }
}
