/*
 * Wraps one of four one-argument callbacks that each take the captured view model. invoke() picks
 * the body by `$r8$classId`, casts the incoming argument to Long for case 0 and to a nullable
 * String otherwise, and returns the body's result.
 */
package de.quaririx.app.ui.screens.community.posts

class CommunityPostsScreenKtExternalSyntheticLambda18 : Function1<Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: CommunityPostsViewModel?

    constructor(communityPostsViewModel: CommunityPostsViewModel?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = communityPostsViewModel
    }

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            // A null argument fails the cast to Long, so case 0 needs a value.
            0 -> CommunityPostsScreenKt.`$r8$lambda$NWA4saDjLY7V7xN3WqngQzRu1mQ`(this.`f$0`, obj as Long)
            1 -> `CommunityPostsScreenKt$CommunityPostsScreen$6$1$9`.`$r8$lambda$2Nul0vAtDL0jhqb22Kozv7HCbS0`(this.`f$0`, obj as String?)
            2 -> CommunityPostsScreenKt.`$r8$lambda$8ZUPoBPTagSfbwr2n4_ruDKZqtM`(this.`f$0`, obj as String?)
            else -> CommunityPostsScreenKt.`$r8$lambda$SA6WGo_FkMxU2snGOkBURaIMQxI`(this.`f$0`, obj as String?)
        }
    }
}
