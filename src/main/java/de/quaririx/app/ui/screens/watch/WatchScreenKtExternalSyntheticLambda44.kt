/*
 * Holds the eleven captured values of one of three composable calls and replays them when invoked
 * with a composer and change flags. Each constructor fixes the selector and spreads its arguments
 * over slots f$0 to f$10. invoke then reads the slots back in the order its target function
 * expects. A slot's meaning depends on the selector: f$0 is a String for selectors 0 and 2 but a
 * Function0 for 1, and f$2 is a String, a Function1 or a view model. In every branch, f$9 and f$10
 * are passed unchanged just before the composer and flags.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.community.`$r8$lambda$4pdVhkkKmWIcoqed5qng3LHg6_E`
import de.quaririx.app.ui.screens.watch.live.LiveBlattWahl
import de.quaririx.app.ui.screens.watch.live.LiveModZugang
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import de.quaririx.app.ui.screens.watch.live.`$r8$lambda$DZD3VAwxuSR9ddfUP5JzH8_YLnY`

/** Shared composable callback; the class id selects which captured lambda body runs. */
class `WatchScreenKt$$ExternalSyntheticLambda44` : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors below, to 0 for the WatchViewModel call, 1 for the
     * CommunityViewModel call and 2 for the LiveErlebnisViewModel call, which the else branch
     * handles.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Typed Any? because it carries a String or a Function0, depending on the selector.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Function0<*>
    /**
     * Holds a String, a Function1 or a LiveErlebnisViewModel, depending on the selector.
     */
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Function1<*, *>
    @JvmField val `f$4`: Function1<*, *>
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Function1<*, *>
    @JvmField val `f$7`: Function1<*, *>
    @JvmField val `f$8`: Any?
    @JvmField val `f$9`: Int
    @JvmField val `f$10`: Int

    override fun invoke(composer: Any?, changed: Any?): Any? {
        return when (this.`$r8$classId`) {
            // Reads the slots straight from f$0 to f$10, the same order the WatchViewModel
            // constructor filled them.
            0 ->
                `$r8$lambda$Y1KwO4WG8MhFkFfVXR50o9T1EaU`(this.`f$0` as String, this.`f$1`, this.`f$2` as String, this.`f$3`, this.`f$4`, this.`f$5` as Function0<*>, this.`f$6`, this.`f$7`, this.`f$8` as WatchViewModel, this.`f$9`, this.`f$10`, composer as Composer, changed as Int)
            // Passes the Function0 values in f$1 and f$5 first and the one in f$0 fifth, and casts
            // f$2 to Function1, mirroring where the CommunityViewModel constructor put them.
            1 ->
                `$r8$lambda$4pdVhkkKmWIcoqed5qng3LHg6_E`(this.`f$1`, this.`f$5` as Function0<*>, this.`f$3`, this.`f$4`, this.`f$0` as Function0<*>, this.`f$6`, this.`f$7`, this.`f$2` as Function1<*, *>, this.`f$8` as CommunityViewModel, this.`f$9`, this.`f$10`, composer as Composer, changed as Int)
            else ->
                `$r8$lambda$DZD3VAwxuSR9ddfUP5JzH8_YLnY`(this.`f$2` as LiveErlebnisViewModel, this.`f$5` as LiveBlattWahl, this.`f$0` as String, this.`f$1`, this.`f$3`, this.`f$4`, this.`f$6`, this.`f$7`, this.`f$8` as LiveModZugang, this.`f$9`, this.`f$10`, composer as Composer, changed as Int)
        }
    }

    /**
     * Sets selector 2, which invoke reaches through else. The view model goes into f$2 and the
     * text into f$0, so moving any assignment here means changing the matching cast in the else
     * branch.
     */
    constructor(liveErlebnisViewModel: LiveErlebnisViewModel, liveBlattWahl: LiveBlattWahl, text: String, action: Function0<*>, firstCallback: Function1<*, *>, secondCallback: Function1<*, *>, thirdCallback: Function1<*, *>, fourthCallback: Function1<*, *>, liveModZugang: LiveModZugang, changed: Int, defaults: Int) {
        this.`$r8$classId` = 2
        this.`f$2` = liveErlebnisViewModel
        this.`f$5` = liveBlattWahl
        this.`f$0` = text
        this.`f$1` = action
        this.`f$3` = firstCallback
        this.`f$4` = secondCallback
        this.`f$6` = thirdCallback
        this.`f$7` = fourthCallback
        this.`f$8` = liveModZugang
        this.`f$9` = changed
        this.`f$10` = defaults
    }

    /**
     * Assigns parameters to slots one to one in order.
     */
    constructor(text: String, action: Function0<*>, secondText: String, firstCallback: Function1<*, *>, secondCallback: Function1<*, *>, secondAction: Function0<*>, thirdCallback: Function1<*, *>, fourthCallback: Function1<*, *>, watchViewModel: WatchViewModel, changed: Int, defaults: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = text
        this.`f$1` = action
        this.`f$2` = secondText
        this.`f$3` = firstCallback
        this.`f$4` = secondCallback
        this.`f$5` = secondAction
        this.`f$6` = thirdCallback
        this.`f$7` = fourthCallback
        this.`f$8` = watchViewModel
        this.`f$9` = changed
        this.`f$10` = defaults
    }

    /**
     * Assigns slots out of parameter order: thirdAction goes into f$0 and fifthCallback into f$2.
     * Case 1 reads them back as Function0 and Function1.
     */
    constructor(firstAction: Function0<*>, secondAction: Function0<*>, firstCallback: Function1<*, *>, secondCallback: Function1<*, *>, thirdAction: Function0<*>, thirdCallback: Function1<*, *>, fourthCallback: Function1<*, *>, fifthCallback: Function1<*, *>, communityViewModel: CommunityViewModel, changed: Int, defaults: Int) {
        this.`$r8$classId` = 1
        this.`f$1` = firstAction
        this.`f$5` = secondAction
        this.`f$3` = firstCallback
        this.`f$4` = secondCallback
        this.`f$0` = thirdAction
        this.`f$6` = thirdCallback
        this.`f$7` = fourthCallback
        this.`f$2` = fifthCallback
        this.`f$8` = communityViewModel
        this.`f$9` = changed
        this.`f$10` = defaults
    }
}
