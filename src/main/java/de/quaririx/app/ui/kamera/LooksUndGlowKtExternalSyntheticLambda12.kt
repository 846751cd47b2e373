/*
 * Packs the captured arguments of six different composable calls into one two-argument function
 * object and forwards each call to the target chosen by classId. A constructor stores an item, a
 * flag, a second value and two ints. invoke appends the Composer and Int it receives as p1 and p2
 * and calls the matching top-level function. Ids 0, 1, 3, 4 and every other value pass the item
 * first, then the flag, the Modifier and both ints; id 2 puts the flag first, followed by the
 * callback and the text.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.editor.KatalogLook
import de.quaririx.app.ui.screens.community.CommunityTableScreenKt
import de.quaririx.app.ui.screens.community.GuestInfo
import de.quaririx.app.ui.screens.community.posts.CommunityPostsSheetsKt
import de.quaririx.app.ui.screens.gaming.GamingWeekScreenKt
import de.quaririx.app.ui.screens.gaming.LeaderboardEntry
import de.quaririx.app.ui.screens.watch.StreamFeedScreenKt
import de.quaririx.app.ui.streamgames.NativeStreamGameOverlayKt
import de.quaririx.app.ui.streamgames.StreamGameSession

/**
 * captured2 holds a Modifier for every id except 2, where it holds the text, and captured0 holds
 * the item, or the callback for id 2.
 */
class LooksUndGlowKtExternalSyntheticLambda12 private constructor(
    @JvmField val classId: Int,
    @JvmField val captured0: Any?,
    @JvmField val flag: Boolean,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Int,
    @JvmField val captured4: Int
) : (Any?, Any?) -> Any? {
    
    /**
     * Used for every layout except the text one; classId comes last and only decides at invoke
     * time how captured0 is cast, so a non-null captured0 whose type does not fit its id throws a
     * ClassCastException on the first call, not here.
     */
    constructor(
        captured0: Any?,
        flag: Boolean,
        modifier: Modifier?,
        captured3: Int,
        captured4: Int,
        classId: Int
    ) : this(
        classId = classId,
        captured0 = captured0,
        flag = flag,
        captured2 = modifier,
        captured3 = captured3,
        captured4 = captured4
    )
    
    /**
     * Fixes classId at 2 and stores the callback in captured0 and the text in captured2, the slots
     * branch 2 reads them back from.
     */
    constructor(
        text: String?,
        flag: Boolean,
        function: Function0<*>?,
        captured3: Int,
        captured4: Int
    ) : this(
        classId = 2,
        captured0 = function,
        flag = flag,
        captured2 = text,
        captured3 = captured3,
        captured4 = captured4
    )
    
    /**
     * p1 is cast to Composer? and p2 to a non-null Int, so a null p2 throws at the cast; the
     * target's return value is passed through unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 to 4 have their own branch; any other value, for example 5 or -1, falls to the
        // else branch and is treated as a StreamGameSession call.
        return when (this.classId) {
            // Id 0 forwards a KatalogLook, the flag, the Modifier and both ints to LooksUndGlowKt.
            0 -> LooksUndGlowKt.`$r8$lambda$nowgLGDDJQXdGsq6eslcM0GblYE`(
                this.captured0 as KatalogLook?,
                this.flag,
                this.captured2 as Modifier?,
                this.captured3,
                this.captured4,
                p1 as Composer?,
                p2 as Int
            )
            1 -> CommunityTableScreenKt.`$r8$lambda$koGiRPjDDlfIsWNDVOHQ58agRjQ`(
                this.captured0 as GuestInfo?,
                this.flag,
                this.captured2 as Modifier?,
                this.captured3,
                this.captured4,
                p1 as Composer?,
                p2 as Int
            )
            // Branch 2 is the only one whose target takes the flag before the captured item, so
            // its argument order differs from the other branches.
            2 -> CommunityPostsSheetsKt.`$r8$lambda$0_jA7mY25t6XMyFwr_64T_x3GCE`(
                this.flag,
                this.captured0 as Function0<*>?,
                this.captured2 as String?,
                this.captured3,
                this.captured4,
                p1 as Composer?,
                p2 as Int
            )
            3 -> GamingWeekScreenKt.`$r8$lambda$o4_ToYdb5VIaxbjjDvrbMoGyc3w`(
                this.captured0 as LeaderboardEntry?,
                this.flag,
                this.captured2 as Modifier?,
                this.captured3,
                this.captured4,
                p1 as Composer?,
                p2 as Int
            )
            4 -> StreamFeedScreenKt.`$r8$lambda$k4X6_a80EfVI241p1UaNmLJdmto`(
                this.captured0 as FeedItem.PlatformPromo?,
                this.flag,
                this.captured2 as Modifier?,
                this.captured3,
                this.captured4,
                p1 as Composer?,
                p2 as Int
            )
            else -> NativeStreamGameOverlayKt.`$r8$lambda$j6QBk1H8iJElHAgu41FxpNuyRZ4`(
                this.captured0 as StreamGameSession?,
                this.flag,
                this.captured2 as Modifier?,
                this.captured3,
                this.captured4,
                p1 as Composer?,
                p2 as Int
            )
        }
    }
}
