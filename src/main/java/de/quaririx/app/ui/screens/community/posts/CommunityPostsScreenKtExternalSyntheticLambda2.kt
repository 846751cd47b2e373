/*
 * Adapts four no-argument callbacks that each need one captured value, kept untyped in f$0.
 * invoke() casts that value by `$r8$classId` to a list, a composer state, a post or another
 * Function0 before calling the body.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda2 : Function0<Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Any?

    constructor(obj: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
    }

    /**
     * Any case number above 2 treats f$0 as a Function0, so a non-null value of another type
     * throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            0 -> CommunityPostsScreenKt.`$r8$lambda$m3RH1nKjQeEAqASrwdzmv4KzmjI`(this.`f$0` as List<*>?)
            1 -> `CommunityPostsSheetsKt$CpComposerDialog$1`.`$r8$lambda$osjufigT9m79przd7EH9r4sHFYc`(this.`f$0` as CpComposerState?)
            2 -> CommunityPostsScreenKt.`$r8$lambda$M5W62rzK_2FJQY2HiohCnRq7WUE`(this.`f$0` as CpPost?)
            else -> CommunityPostsScreenKt.`$r8$lambda$G650HDEG_VP_P6DoCdLOwoByBPU`(this.`f$0` as Function0<*>?)
        }
    }
}
