package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer

import de.quaririx.app.data.model.CpPost

class CommunityPostsScreenKtExternalSyntheticLambda3 : Function1<Any?, Any?> {
    // Selects which lambda body invoke() runs.
    @JvmField
    val `$r8$classId`: Int
    /**
     * What `f$0` holds changes with `$r8$classId`. It is a List for 0, a Function0 for 1, a
     * Boolean for 2 and an ExoPlayer otherwise.
     */
    @JvmField
    val `f$0`: Any?

    constructor(obj: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
    }

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Branch 0 passes the argument first and the captured list second, which is the
            // reverse of the other branches.
            0 -> CommunityPostsScreenKt.`$r8$lambda$ilvOIoxTVQFb8qm8dtcA96zU690`(obj as Int?, this.`f$0` as List<*>?)
            1 -> `CommunityPostsScreenKt$CpReelPage$1$1`.`$r8$lambda$enKtm_v7dNTXlXDhjzm_KcDkBRg`(this.`f$0` as Function0<*>?, obj as Offset?)
            2 -> `CommunityPostsViewModel$toggleBookmark$2`.`$r8$lambda$UJXIOW9Z_ua5v3rcf9OG_rWfAhk`(this.`f$0` as Boolean?, obj as CpPost?)
            else -> CommunityPostsScreenKt.`$r8$lambda$vC5usX1daO7BBaoZkD7_xqafvlA`(this.`f$0` as ExoPlayer?, obj as DisposableEffectScope?)
        }
    }
}
