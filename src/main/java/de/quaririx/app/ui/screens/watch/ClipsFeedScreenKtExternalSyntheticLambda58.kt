/*
 * Lets seven composable calls from several screen files travel as one two-argument function taking
 * a Composer and an Int. Each of the seven constructors hard-codes its own case number, 0 to 6,
 * and spreads its parameters over f$0 to f$6 in a fixed pattern. invoke reads them back in exactly
 * that constructor's parameter order, so each target receives its arguments as they were passed
 * in. f$7 and f$8 carry two Ints through unchanged, and the Composer and Int given to invoke are
 * appended last.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.gifts.PlatformStickerWebViewOverlayKt
import de.quaririx.app.ui.screens.community.CommunityTableScreenKt
import de.quaririx.app.ui.screens.community.LayoutMode
import de.quaririx.app.ui.screens.community.LiteCommunityScreenKt
import de.quaririx.app.ui.screens.community.LiteCommunityViewModel
import de.quaririx.app.ui.screens.notifications.NotificationsScreenKt
import de.quaririx.app.ui.screens.notifications.NotificationsViewModel
import de.quaririx.app.ui.screens.stream.StreamAudienceSheetKt
import de.quaririx.app.ui.screens.stream.StreamAudienceTab
import de.quaririx.app.ui.screens.stream.StreamAudienceViewModel
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisBlaetterKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.LiveModZugang

// Shared lambda holder: each constructor fixes $r8$classId, which selects the lambda body.
class `ClipsFeedScreenKt$$ExternalSyntheticLambda58` : Function2<Any?, Any?, Any?> {
    /**
     * Never supplied by a caller: each constructor writes a constant, so the case and the field
     * layout cannot disagree.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Apart from f$2, these slots are typed Any? because their content differs per case. f$2 holds
     * a Function0 in every constructor, which is why invoke passes it without a cast.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Function0<*>?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: Int
    /**
     * f$7 and f$8 are the two trailing Ints of every constructor, forwarded unchanged just before
     * the Composer.
     */
    @JvmField val `f$8`: Int

    /**
     * Case 6: the parameters fill f$0, f$5, f$2, f$1, f$3, f$4 and f$6 in that order, and the last
     * branch reads that same sequence.
     */
    constructor(model: LiveErlebnisViewModel?, str: String?, function0: Function0<*>?, function1: Function1<*, *>?, function2: Function1<*, *>?, function3: Function1<*, *>?, zugang: LiveModZugang?, i: Int, i2: Int) {
        this.`$r8$classId` = 6
        this.`f$0` = model
        this.`f$5` = str
        this.`f$2` = function0
        this.`f$1` = function1
        this.`f$3` = function2
        this.`f$4` = function3
        this.`f$6` = zugang
        this.`f$7` = i
        this.`f$8` = i2
    }

    /**
     * Case 5: the String goes to f$5 and the tab to f$0. The second Function0 lands in f$3 and the
     * first Function1 in f$1.
     */
    constructor(str: String?, tab: StreamAudienceTab?, function0: Function0<*>?, function1: Function0<*>?, function2: Function1<*, *>?, function3: Function1<*, *>?, model: StreamAudienceViewModel?, i: Int, i2: Int) {
        this.`$r8$classId` = 5
        this.`f$5` = str
        this.`f$0` = tab
        this.`f$2` = function0
        this.`f$3` = function1
        this.`f$1` = function2
        this.`f$4` = function3
        this.`f$6` = model
        this.`f$7` = i
        this.`f$8` = i2
    }

    /**
     * Case 1: four Strings go to f$5, f$0, f$3 and f$4, so here those Any? slots hold Strings.
     */
    constructor(str: String?, str2: String?, str3: String?, function0: Function1<*, *>?, function1: Function0<*>?, str4: String?, function2: Function1<*, *>?, i: Int, i2: Int) {
        this.`$r8$classId` = 1
        this.`f$5` = str
        this.`f$0` = str2
        this.`f$3` = str3
        this.`f$1` = function0
        this.`f$2` = function1
        this.`f$4` = str4
        this.`f$6` = function2
        this.`f$7` = i
        this.`f$8` = i2
    }

    /**
     * Case 2: only the String is moved out of order, to f$5. The rest fill f$0 to f$4, and the
     * Modifier goes to f$6.
     */
    constructor(str: String?, list: List<*>?, mode: LayoutMode?, function0: Function0<*>?, function1: Function0<*>?, function2: Function0<*>?, modifier: Modifier?, i: Int, i2: Int) {
        this.`$r8$classId` = 2
        this.`f$5` = str
        this.`f$0` = list
        this.`f$1` = mode
        this.`f$2` = function0
        this.`f$3` = function1
        this.`f$4` = function2
        this.`f$6` = modifier
        this.`f$7` = i
        this.`f$8` = i2
    }

    /**
     * Case 0: the parameters fill f$0 to f$6 in plain order, and the first Function0 is the one
     * stored in f$2.
     */
    constructor(list: List<*>?, function0: Function1<*, *>?, function1: Function0<*>?, function2: Function0<*>?, function3: Function0<*>?, str: String?, model: ClipsFeedViewModel?, i: Int, i2: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = list
        this.`f$1` = function0
        this.`f$2` = function1
        this.`f$3` = function2
        this.`f$4` = function3
        this.`f$5` = str
        this.`f$6` = model
        this.`f$7` = i
        this.`f$8` = i2
    }

    /**
     * Case 3: the six lambdas are spread as f$2, f$3, f$1, f$4, f$0 and f$5, so the Function0 slot
     * f$2 gets the first parameter.
     */
    constructor(function0: Function0<*>?, function1: Function0<*>?, function2: Function1<*, *>?, function3: Function0<*>?, function4: Function1<*, *>?, function5: Function0<*>?, model: LiteCommunityViewModel?, i: Int, i2: Int) {
        this.`$r8$classId` = 3
        this.`f$2` = function0
        this.`f$3` = function1
        this.`f$1` = function2
        this.`f$4` = function3
        this.`f$0` = function4
        this.`f$5` = function5
        this.`f$6` = model
        this.`f$7` = i
        this.`f$8` = i2
    }

    /**
     * Case 4: f$2 receives the leading Function0, while f$1 and f$0 take the two Function1 values
     * that follow.
     */
    constructor(function0: Function0<*>?, function1: Function1<*, *>?, function2: Function1<*, *>?, function3: Function0<*>?, function4: Function1<*, *>?, function5: Function1<*, *>?, model: NotificationsViewModel?, i: Int, i2: Int) {
        this.`$r8$classId` = 4
        this.`f$2` = function0
        this.`f$1` = function1
        this.`f$0` = function2
        this.`f$3` = function3
        this.`f$4` = function4
        this.`f$5` = function5
        this.`f$6` = model
        this.`f$7` = i
        this.`f$8` = i2
    }

    /**
     * obj must be a Composer and obj2 a non-null Int. A null obj2 fails the cast to Int.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            // Each branch must undo its constructor's layout exactly. Swapping two fields of the
            // same raw type, such as two Function0 values, passes the casts and hands the target
            // the wrong lambda. Any other swap throws ClassCastException.
            0 ->
                return ClipsFeedScreenKt.`$r8$lambda$FlQtkd8OwaRMdg9FvzXwzCPh7Q8`(this.`f$0` as List<*>?, this.`f$1` as Function1<*, *>?, this.`f$2`, this.`f$3` as Function0<*>?, this.`f$4` as Function0<*>?, this.`f$5` as String?, this.`f$6` as ClipsFeedViewModel?, this.`f$7`, this.`f$8`, obj as Composer?, obj2 as Int)
            1 ->
                return PlatformStickerWebViewOverlayKt.`$r8$lambda$_OaEQwlz7fzkaxBOoQ_mUBDV42k`(this.`f$5` as String?, this.`f$0` as String?, this.`f$3` as String?, this.`f$1` as Function1<*, *>?, this.`f$2`, this.`f$4` as String?, this.`f$6` as Function1<*, *>?, this.`f$7`, this.`f$8`, obj as Composer?, obj2 as Int)
            2 ->
                return CommunityTableScreenKt.`$r8$lambda$y2gxk6TygbWKSm5ewhUMiGyI3Xo`(this.`f$5` as String?, this.`f$0` as List<*>?, this.`f$1` as LayoutMode?, this.`f$2`, this.`f$3` as Function0<*>?, this.`f$4` as Function0<*>?, this.`f$6` as Modifier?, this.`f$7`, this.`f$8`, obj as Composer?, obj2 as Int)
            3 ->
                return LiteCommunityScreenKt.`$r8$lambda$wdkzySqHalxLU8bn0Nh064A944M`(this.`f$2`, this.`f$3` as Function0<*>?, this.`f$1` as Function1<*, *>?, this.`f$4` as Function0<*>?, this.`f$0` as Function1<*, *>?, this.`f$5` as Function0<*>?, this.`f$6` as LiteCommunityViewModel?, this.`f$7`, this.`f$8`, obj as Composer?, obj2 as Int)
            4 ->
                return NotificationsScreenKt.`$r8$lambda$mmidKAKRDC4LhBLFBcZs1LKTERs`(this.`f$2`, this.`f$1` as Function1<*, *>?, this.`f$0` as Function1<*, *>?, this.`f$3` as Function0<*>?, this.`f$4` as Function1<*, *>?, this.`f$5` as Function1<*, *>?, this.`f$6` as NotificationsViewModel?, this.`f$7`, this.`f$8`, obj as Composer?, obj2 as Int)
            5 ->
                return StreamAudienceSheetKt.`$r8$lambda$00U4bOHqlnTs7Mld2GPAs2ZHWAU`(this.`f$5` as String?, this.`f$0` as StreamAudienceTab?, this.`f$2`, this.`f$3` as Function0<*>?, this.`f$1` as Function1<*, *>?, this.`f$4` as Function1<*, *>?, this.`f$6` as StreamAudienceViewModel?, this.`f$7`, this.`f$8`, obj as Composer?, obj2 as Int)
            else ->
                return LiveErlebnisBlaetterKt.`$r8$lambda$Q1VIepnV9HsD2hNdRbba6_DNkhA`(this.`f$0` as LiveErlebnisViewModel?, this.`f$5` as String?, this.`f$2`, this.`f$1` as Function1<*, *>?, this.`f$3` as Function1<*, *>?, this.`f$4` as Function1<*, *>?, this.`f$6` as LiveModZugang?, this.`f$7`, this.`f$8`, obj as Composer?, obj2 as Int)
        }
    }
}
